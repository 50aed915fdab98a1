// Stand-in for Play Core's review flow request; the store answers the request with it when it may show a review.
package reviewtasks;

public final class ReviewFlowRequest {
}
