// Stand-in for the Kotlin runtime's kotlin.properties.ObservableProperty: holds a value, reports each change.
package observable;

import reflection.PropertyRef;

public abstract class ObservableValue {
    private Object value;

    public ObservableValue(Object initialValue) {
        this.value = initialValue;
    }

    public Object getValue(PropertyRef property) {
        return value;
    }

    public void setValue(PropertyRef property, Object value) {
        this.value = value;
        onValueChanged(property);
    }

    public abstract void onValueChanged(PropertyRef property);
}
