/*
 * One Robolectric test of the topics wrapper. Topics compares and hashes the same whatever the
 * order of its list, the request builder's second argument decides whether an observation is
 * recorded, and TopicsSource.fetchTopics suspends until the service's callback answers. The
 * service is a stub that only keeps the callback it is given, and it is put into TopicsManager's
 * mServiceBinder by reflection, so the test itself completes the call and checks what the
 * continuation receives.
 */
package app.topics;

import static org.junit.Assert.*;

import android.adservices.common.CallerMetadata;
import android.adservices.topics.*;
import android.os.IBinder;

import com.android.adservices.ServiceBinder;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

@RunWith(RobolectricTestRunner.class)
public class TopicsTest {
    @Test
    public void topicsAndFetch() throws Exception {
        // Topics holding the same two entries in either order must be equal and have equal hash
        // codes.
        Topic a = new Topic(1, 10, 2), b = new Topic(1, 11, 2);
        assertEquals(new Topics(List.of(a, b)), new Topics(List.of(b, a)));
        assertEquals(new Topics(List.of(a, b)).hashCode(), new Topics(List.of(b, a)).hashCode());
        // Given the same request, a second argument of 1 yields false and 0 yields true.
        assertFalse(new TopicsRequestBuilder(null, 1).buildRequest(new TopicsRequest(false)).shouldRecordObservation());
        assertTrue(new TopicsRequestBuilder(null, 0).buildRequest(new TopicsRequest(false)).shouldRecordObservation());
        IGetTopicsCallback[] pending = new IGetTopicsCallback[1];
        var service = new ITopicsService() {
            public void getTopics(GetTopicsParam p, CallerMetadata m, IGetTopicsCallback c) { pending[0] = c; }
            public IBinder asBinder() { return null; }
        };
        var manager = new TopicsManager(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setField(manager, "mServiceBinder", new ServiceBinder<ITopicsService>() {
            public ITopicsService getService() { return service; }
            public void unbindFromService() {}
        });
        Object[] result = new Object[1];
        // Keeps whatever resumeWith receives, so the test can see when and with what the suspended
        // call resumes.
        var completion = new Continuation<Object>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object r) { result[0] = r; }
        };
        // The suspend function is called with the continuation as its last argument; it must
        // return COROUTINE_SUSPENDED and leave result unset, because the stub has not answered
        // yet.
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), TopicsSource.fetchTopics(new TopicsSource(manager), null, completion));
        assertNull(result[0]);
        // Answering the stored callback resumes the call: taxonomy version 1, model version 2 and
        // topic 10 become Topic(1, 10, 2).
        pending[0].onResult(new GetTopicsResult.Builder().setTaxonomyVersions(List.of(1L)).setModelVersions(List.of(2L)).setTopics(List.of(10))
                .setEncryptedTopics(List.of()).setEncryptionKeys(List.of()).setEncapsulatedKeys(List.of()).build());
        assertEquals(new Topics(List.of(new Topic(1, 10, 2))), result[0]);
    }
}
