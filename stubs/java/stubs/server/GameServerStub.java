/*
 * Stand-in for the cloud game server that the maker's native streaming core talks to. It speaks
 * the framing of the stand-in core (stubs/jni/gamecore.c) over TCP on 127.0.0.1, answers sign-in
 * and game data, and keeps what the client sent for its caller to read.
 *
 * Frame format (same text in gamecore.c):
 *   frame  = u32 big-endian body length, then body
 *   body   = u8 kind, then zero or more fields
 *   field  = u32 big-endian byte length, then the bytes
 *   Strings are UTF-8. Integers and booleans are fields holding decimal ASCII text
 *   ("0"/"1" for booleans). A body is at most 64 MiB.
 *
 *   client -> server                         server -> client
 *    1 CMD        cmd, v1, v2, v3            21 MSG        a0, a1, a2, a3 -> MsgFromCpp
 *    2 INPUT      data                       22 VIDEO      data           -> onVideoDecode
 *    3 SENSOR     data                       23 GAME       data, type     -> MsgFromGame
 *    4 STRING     str                        24 VIBRATION  a, b, c        -> Vibration
 *    5 DATA       data, type, index
 *    6 START_KEY  data
 *    7 EASE       on
 *    8 SWITCH_AVC video, audio, input
 */
package stubs.server;

import com.galvibex.mobile.entity.InputDev.OneInputOPData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServerStub implements AutoCloseable {

    static final int CMD = 1, INPUT = 2, SENSOR = 3, STRING = 4, DATA = 5, START_KEY = 6, EASE = 7, SWITCH_AVC = 8;
    static final int MSG = 21, VIDEO = 22, GAME = 23, VIBRATION = 24;
    private static final int MAX_BODY = 64 * 1024 * 1024;

    /** Size announced in first_video after a sign-in. */
    private static final int VIDEO_WIDTH = 1280;
    private static final int VIDEO_HEIGHT = 720;
    /** Frame rate reported in BandwidthAndFPS. */
    public static final int FPS = 30;

    /** One DATA message: payload and index as the client sent them. */
    public static final class GameDataMsg {
        public final byte[] data;
        public final int index;

        GameDataMsg(byte[] data, int index) {
            this.data = data;
            this.index = index;
        }
    }

    /** CMD messages as {cmd, v1, v2, v3}, e.g. {"Auth", token, "", ""}. */
    public final List<String[]> cmds = new CopyOnWriteArrayList<>();
    /** INPUT messages, parsed. */
    public final List<OneInputOPData> inputs = new CopyOnWriteArrayList<>();
    /** SENSOR messages, parsed. */
    public final List<OneInputOPData> sensors = new CopyOnWriteArrayList<>();
    /** STRING texts. */
    public final List<String> strings = new CopyOnWriteArrayList<>();
    /** DATA messages, including resends. */
    public final List<GameDataMsg> gameData = new CopyOnWriteArrayList<>();
    /** START_KEY payloads. */
    public final List<byte[]> startKeys = new CopyOnWriteArrayList<>();
    /** EASE values. */
    public final List<Boolean> ease = new CopyOnWriteArrayList<>();
    /** SWITCH_AVC values as {video, audio, input}. */
    public final List<boolean[]> switchAvc = new CopyOnWriteArrayList<>();

    private volatile boolean confirmData = true;
    private volatile ServerSocket serverSocket;
    private volatile Connection current;
    private volatile boolean closed;

    /** Binds 127.0.0.1 on an ephemeral port and starts taking connections. */
    public GameServerStub start() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "GameServerStub-accept");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Whether a DATA message is answered with BusinessDataConfirm (on by default). */
    public void setConfirmData(boolean confirm) {
        confirmData = confirm;
    }

    /** True while a client connection is open. */
    public boolean isClientConnected() {
        Connection c = current;
        return c != null && !c.socket.isClosed();
    }

    /** Sends MSG (a0..a3) -> MsgFromCpp. Returns false when no client is connected. */
    public boolean sendEvent(String a0, String a1, String a2, String a3) {
        return send(MSG, utf8(a0), utf8(a1), utf8(a2), utf8(a3));
    }

    /** Sends VIDEO (frame) -> onVideoDecode. Returns false when no client is connected. */
    public boolean sendVideo(byte[] frame) {
        return send(VIDEO, frame);
    }

    /** Sends GAME (data, type) -> MsgFromGame. Returns false when no client is connected. */
    public boolean sendGameData(byte[] data, int type) {
        return send(GAME, data == null ? new byte[0] : data, utf8(Integer.toString(type)));
    }

    /** Sends VIBRATION (a, b, c) -> Vibration. Returns false when no client is connected. */
    public boolean sendVibration(int a, int b, int c) {
        return send(VIBRATION, utf8(Integer.toString(a)), utf8(Integer.toString(b)), utf8(Integer.toString(c)));
    }

    /** Stops listening and closes the client connection. */
    @Override
    public void close() {
        closed = true;
        ServerSocket ss = serverSocket;
        if (ss != null) {
            try {
                ss.close();
            } catch (IOException ignored) {
            }
        }
        Connection c = current;
        if (c != null) c.close();
    }

    private boolean send(int kind, byte[]... fields) {
        Connection c = current;
        return c != null && c.send(kind, fields);
    }

    private static byte[] utf8(String s) {
        return (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
    }

    private void acceptLoop() {
        while (!closed) {
            Socket s;
            try {
                s = serverSocket.accept();
            } catch (IOException e) {
                return;
            }
            Connection c;
            try {
                s.setTcpNoDelay(true);
                c = new Connection(s);
            } catch (IOException e) {
                closeQuietly(s);
                continue;
            }
            Connection old = current;
            current = c;
            if (old != null) old.close();
            if (closed) {
                c.close();
                return;
            }
            Thread t = new Thread(() -> readLoop(c), "GameServerStub-client");
            t.setDaemon(true);
            t.start();
        }
    }

    private void readLoop(Connection c) {
        try {
            DataInputStream in = new DataInputStream(c.in);
            while (true) {
                int len = in.readInt();
                if (len <= 0 || len > MAX_BODY) {
                    break;
                }
                byte[] body = new byte[len];
                in.readFully(body);
                List<byte[]> f = fields(body);
                if (f == null) {
                    break;
                }
                handle(c, body[0] & 0xff, f);
            }
        } catch (IOException eofOrClosed) {
            // The client went away or the connection was replaced or closed.
        } finally {
            c.close();
        }
    }

    private static List<byte[]> fields(byte[] body) {
        List<byte[]> out = new ArrayList<>();
        int pos = 1;
        while (pos < body.length) {
            if (body.length - pos < 4) return null;
            int n = ((body[pos] & 0xff) << 24) | ((body[pos + 1] & 0xff) << 16)
                    | ((body[pos + 2] & 0xff) << 8) | (body[pos + 3] & 0xff);
            pos += 4;
            if (n < 0 || n > body.length - pos) return null;
            byte[] v = new byte[n];
            System.arraycopy(body, pos, v, 0, n);
            out.add(v);
            pos += n;
        }
        return out;
    }

    private void handle(Connection c, int kind, List<byte[]> f) {
        if (f.size() < fieldCount(kind)) {
            return;
        }
        switch (kind) {
            case CMD: {
                String[] cmd = {text(f.get(0)), text(f.get(1)), text(f.get(2)), text(f.get(3))};
                cmds.add(cmd);
                if (cmd[0].equals("Auth") || cmd[0].equals("AuthEx")) answerAuth(c);
                break;
            }
            case INPUT:
                parseInput(f.get(0), inputs);
                break;
            case SENSOR:
                parseInput(f.get(0), sensors);
                break;
            case STRING:
                strings.add(text(f.get(0)));
                break;
            case DATA: {
                int index = number(f.get(2));
                gameData.add(new GameDataMsg(f.get(0), index));
                if (confirmData) {
                    c.send(MSG, utf8("BusinessDataConfirm"), utf8(Integer.toString(index)), utf8(""), utf8(""));
                }
                break;
            }
            case START_KEY:
                startKeys.add(f.get(0));
                break;
            case EASE:
                ease.add(flag(f.get(0)));
                break;
            case SWITCH_AVC:
                switchAvc.add(new boolean[]{flag(f.get(0)), flag(f.get(1)), flag(f.get(2))});
                break;
            default:
                break;
        }
    }

    private static int fieldCount(int kind) {
        switch (kind) {
            case CMD:
                return 4;
            case DATA:
            case SWITCH_AVC:
                return 3;
            default:
                return 1;
        }
    }

    private void parseInput(byte[] data, List<OneInputOPData> into) {
        try {
            into.add(OneInputOPData.parseFrom(data));
        } catch (InvalidProtocolBufferException notAnInput) {
            // Left out: it is not OneInputOPData.
        }
    }

    /** Sign-in accepted: OnAuthResult, first_video, an SPS+PPS+IDR frame, two P frames, then
     *  BandwidthAndFPS with the video bytes and frames sent on this connection. */
    private void answerAuth(Connection c) {
        c.send(MSG, utf8("OnAuthResult"), utf8("success"), utf8(""), utf8(""));
        c.send(MSG, utf8("first_video"), utf8(VIDEO_WIDTH + "x" + VIDEO_HEIGHT), utf8(""), utf8(""));
        byte[][] frames = {
                concat(nal(0x67, 0x42, 0x00, 0x1f, 0x95, 0xa8), nal(0x68, 0xce, 0x3c, 0x80),
                        nal(0x65, 0x88, 0x84, 0x00, 0x33, 0xff)),
                nal(0x41, 0x9a, 0x02, 0x04, 0x10),
                nal(0x41, 0x9a, 0x04, 0x08, 0x20),
        };
        for (byte[] frame : frames) {
            if (c.send(VIDEO, frame)) {
                c.videoBytes += frame.length;
                c.videoFrames++;
            }
        }
        c.send(MSG, utf8("BandwidthAndFPS"), utf8(Long.toString(c.videoBytes)),
                utf8(Integer.toString(c.videoFrames)), utf8(Integer.toString(FPS)));
    }

    /** Start code 00 00 00 01, then the NAL header and payload bytes given. */
    private static byte[] nal(int... bytes) {
        byte[] out = new byte[4 + bytes.length];
        out[3] = 1;
        for (int i = 0; i < bytes.length; i++) out[4 + i] = (byte) bytes[i];
        return out;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }

    private static String text(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }

    private int number(byte[] b) {
        try {
            return Integer.parseInt(text(b).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean flag(byte[] b) {
        return !text(b).trim().equals("0");
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    private static final class Connection {
        final Socket socket;
        final InputStream in;
        final DataOutputStream out;
        long videoBytes;   // touched only by this connection's reader thread
        int videoFrames;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.in = socket.getInputStream();
            OutputStream os = socket.getOutputStream();
            this.out = new DataOutputStream(new BufferedOutputStream(os));
        }

        synchronized boolean send(int kind, byte[]... fields) {
            if (socket.isClosed()) return false;
            int len = 1;
            for (byte[] f : fields) len += 4 + f.length;
            try {
                out.writeInt(len);
                out.writeByte(kind);
                for (byte[] f : fields) {
                    out.writeInt(f.length);
                    out.write(f);
                }
                out.flush();
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        void close() {
            closeQuietly(socket);
        }
    }
}
