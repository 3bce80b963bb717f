/*
 * Runnable that passes the reserved id to the listener of the dispatcher that posted it. result
 * takes an Object, so the id arrives there boxed as an Integer.
 */
package unnamed;

final class ReserveIdResultPoster implements Runnable {
    final ReserveIdDispatcher dispatcher;
    final int reserveId;
    ReserveIdResultPoster(ReserveIdDispatcher dispatcher, final int reserveId) {
        this.dispatcher = dispatcher;
        this.reserveId = reserveId;
    }

    @Override
    public void run() {
        this.dispatcher.listener.result(this.reserveId);
    }
}
