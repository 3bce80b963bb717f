/*
 * Replacement for the Nelo log collector (not the app's code): a Thrift server (framed transport,
 * binary protocol) with the one call the app's Nelo client makes, ackedAppend(1: event), which
 * answers the EventStatus OK (0). Each event is kept in memory as a map of field id -> value
 * (the event's struct definition is not in the tree, so it is read generically).
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TSet;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TThreadPoolServer;
import org.apache.thrift.transport.TFramedTransport;
import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TTransportException;

public final class NeloCollector {
    /** EventStatus.OK */
    static final int OK = 0;

    public final List<Map<Short, Object>> events = new CopyOnWriteArrayList<Map<Short, Object>>();
    private final TServerSocket socket;
    private final TServer server;

    public NeloCollector(int port) throws TTransportException {
        socket = new TServerSocket(new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), port));
        server = new TThreadPoolServer(new TThreadPoolServer.Args(socket)
                .processor(new Processor())
                .transportFactory(new TFramedTransport.Factory())
                .protocolFactory(new TBinaryProtocol.Factory())
                .minWorkerThreads(1).maxWorkerThreads(8));
        Thread t = new Thread(server::serve, "stub-nelo-" + port);
        t.setDaemon(true);
        t.start();
    }

    public void stop() {
        server.stop();
        socket.close();
    }

    private final class Processor implements TProcessor {
        @Override
        public boolean process(TProtocol in, TProtocol out) throws TException {
            TMessage msg = in.readMessageBegin();
            if (!"ackedAppend".equals(msg.name)) {
                TProtocolUtil.skip(in, TType.STRUCT);
                in.readMessageEnd();
                out.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, msg.seqid));
                new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.UNKNOWN_METHOD,
                        "unknown method " + msg.name).write(out);
                out.writeMessageEnd();
                out.getTransport().flush();
                return true;
            }
            Map<Short, Object> args = readStruct(in);
            in.readMessageEnd();
            Object evt = args.get((short) 1);
            if (evt instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<Short, Object> e = (Map<Short, Object>) evt;
                events.add(e);
            }
            out.writeMessageBegin(new TMessage("ackedAppend", TMessageType.REPLY, msg.seqid));
            out.writeStructBegin(new TStruct("ackedAppend_result"));
            out.writeFieldBegin(new TField("success", TType.I32, (short) 0));
            out.writeI32(OK);
            out.writeFieldEnd();
            out.writeFieldStop();
            out.writeStructEnd();
            out.writeMessageEnd();
            out.getTransport().flush();
            return true;
        }
    }

    static Map<Short, Object> readStruct(TProtocol in) throws TException {
        Map<Short, Object> m = new LinkedHashMap<Short, Object>();
        in.readStructBegin();
        while (true) {
            TField f = in.readFieldBegin();
            if (f.type == TType.STOP) {
                break;
            }
            m.put(f.id, read(in, f.type));
            in.readFieldEnd();
        }
        in.readStructEnd();
        return m;
    }

    /** One value; binary and strings come back as UTF-8 text. */
    static Object read(TProtocol in, byte type) throws TException {
        switch (type) {
            case TType.BOOL:
                return in.readBool();
            case TType.BYTE:
                return in.readByte();
            case TType.I16:
                return in.readI16();
            case TType.I32:
                return in.readI32();
            case TType.I64:
                return in.readI64();
            case TType.DOUBLE:
                return in.readDouble();
            case TType.STRING: {
                java.nio.ByteBuffer b = in.readBinary();
                byte[] bytes = new byte[b.remaining()];
                b.get(bytes);
                return new String(bytes, StandardCharsets.UTF_8);
            }
            case TType.STRUCT:
                return readStruct(in);
            case TType.MAP: {
                TMap tm = in.readMapBegin();
                Map<Object, Object> m = new LinkedHashMap<Object, Object>();
                for (int i = 0; i < tm.size; i++) {
                    Object k = read(in, tm.keyType);
                    m.put(k, read(in, tm.valueType));
                }
                in.readMapEnd();
                return m;
            }
            case TType.LIST: {
                TList tl = in.readListBegin();
                List<Object> l = new ArrayList<Object>();
                for (int i = 0; i < tl.size; i++) {
                    l.add(read(in, tl.elemType));
                }
                in.readListEnd();
                return l;
            }
            case TType.SET: {
                TSet ts = in.readSetBegin();
                List<Object> l = new ArrayList<Object>();
                for (int i = 0; i < ts.size; i++) {
                    l.add(read(in, ts.elemType));
                }
                in.readSetEnd();
                return l;
            }
            default:
                TProtocolUtil.skip(in, type);
                return null;
        }
    }
}
