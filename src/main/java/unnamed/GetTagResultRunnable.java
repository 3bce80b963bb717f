/*
 * Runnable that delivers a fetched tag to the result listener of the dispatch that fetched it, on
 * whatever thread runs it.
 */
package unnamed;

final class GetTagResultRunnable implements Runnable {
    final GetTagDispatch tagDispatch;
    final String tag;

    GetTagResultRunnable(GetTagDispatch getTagDispatch, String tag) {
        this.tagDispatch = getTagDispatch;
        this.tag = tag;
    }

    @Override
    public final void run() {
        this.tagDispatch.resultListener.result(this.tag);
    }
}
