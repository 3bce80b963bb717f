/*
 * Runs one crash report upload on its own thread. It checks the shared transport configuration,
 * then builds a FATAL event from the stored crash fields and sends it directly through the
 * transport, without going through a queue. A failed check stops the upload, and its
 * Nelo2Exception is only printed.
 */
package com.nhncorp.nelo2.android;

import android.text.TextUtils;

import com.nhncorp.nelo2.android.exception.Nelo2Exception;
import com.nhncorp.nelo2.thrift.ThriftNeloEvent;

import java.nio.ByteBuffer;

public class CrashHandler$CrashThread extends Thread {
    final CrashHandler handler;
    public String errorLocation;
    public String errorComment;
    public String errorBody;
    public byte[] fileData;
    /**
     * Raw bytes attached to the event under the DmpData field; the crash handler fills them with
     * device, memory and stack trace text.
     */
    public Throwable throwableData;

    public CrashHandler$CrashThread(CrashHandler handler, String errorLocation, String errorComment, String errorBody,
            byte[] fileData, Throwable throwableData) {
        this.handler = handler;
        this.errorLocation = errorLocation;
        this.errorComment = errorComment;
        this.errorBody = errorBody;
        this.fileData = fileData;
        this.throwableData = throwableData;
    }

    @Override
    public void run() {
        try {
            Transport transport = handler.transport;
            if (TextUtils.isEmpty(transport.config.reportServerAddress)) {
                throw new Nelo2Exception("Report Server address is invalid");
            }
            if (transport.config.reportServerPort <= 0) {
                throw new Nelo2Exception("Report Server port is invalid");
            }
            if (TextUtils.isEmpty(transport.config.projectName)) {
                throw new Nelo2Exception("Application id is invalid");
            }
            if (transport.config.timeout < 0) {
                throw new Nelo2Exception("Timeout is negative");
            }
            // An empty user id is replaced with "-" in the shared config itself, so later events
            // built from the same transport carry it too.
            if (TextUtils.isEmpty(transport.config.userId)) {
                transport.config.userId = "-";
            }
            ThriftNeloEvent thriftNeloEvent = transport.getThriftNeloEvent(errorBody, "FATAL", errorComment,
                    errorLocation, System.currentTimeMillis(), throwableData);
            thriftNeloEvent.putToFields("DmpData", ByteBuffer.wrap(fileData));
            thriftNeloEvent.setLogSource("CrashDump");
            transport.sendThriftEvent(thriftNeloEvent);
        } catch (Nelo2Exception e) {
            e.printStackTrace();
        }
    }
}
