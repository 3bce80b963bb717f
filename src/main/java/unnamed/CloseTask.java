package unnamed;

import com.nhncorp.nelo2.android.ThriftConnector;

import java.util.TimerTask;

/**
 * The delayed close of a ThriftConnector. It closes only if the close is still scheduled, that is
 * if the connector was not reused (isOpen) in the meantime.
 */
public final class CloseTask extends TimerTask {
    final ThriftConnector connector;

    public CloseTask(ThriftConnector connector) {
        this.connector = connector;
    }

    @Override
    public void run() {
        if (ThriftConnector.getCloseScheduled(connector).compareAndSet(true, false)) {
            connector.dispose();
        }
    }
}
