/*
 * Replacement of the app's chat server: a socket on 127.0.0.1 carrying one JSON object a line.
 * A client signs in with its login token ("login"), asks whether it may write to a friend or a
 * group ("auth", answered 10009 or 10010), sends messages ("send", acknowledged with the client's
 * local id) and receives the messages, applications and friend and group changes meant for it,
 * kept for it while it is away.
 */
package hellotime.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatServer {
    static final int AUTH_OK = 10009;
    static final int AUTH_REFUSED = 10010;

    private final Backend backend;
    private final ServerSocket server;
    private final Map<String, Writer> online = new HashMap<>();
    private final Map<String, List<JsonObject>> waiting = new HashMap<>();

    public ChatServer(int port, Backend backend) throws IOException {
        this.backend = backend;
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        backend.setChat(this);
    }

    public ChatServer start() {
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    Thread reader = new Thread(() -> serve(client), "chat-client");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "chat-accept");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public void stop() throws IOException {
        server.close();
    }

    /** Forgets everyone's waiting messages (the back end went back to its seed). */
    public synchronized void reset() {
        waiting.clear();
    }

    private void serve(Socket client) {
        String uid = null;
        Writer out = null;
        try (Socket s = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            String line;
            while ((line = in.readLine()) != null) {
                JsonObject command = new JsonParser().parse(line).getAsJsonObject();
                String cmd = Backend.str(command, "cmd");
                if ("login".equals(cmd)) {
                    uid = backend.uidOf(Backend.str(command, "token"));
                    if (uid == null) {
                        return;
                    }
                    signIn(uid, out);
                } else if (uid != null && "auth".equals(cmd)) {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("cmd", "auth");
                    reply.addProperty("uuid", Backend.str(command, "uuid"));
                    reply.addProperty("code", mayWrite(uid, command) ? AUTH_OK : AUTH_REFUSED);
                    write(out, reply);
                } else if (uid != null && "send".equals(cmd)) {
                    JsonObject ack = new JsonObject();
                    ack.addProperty("cmd", "ack");
                    ack.addProperty("localId", Backend.num(command, "localId"));
                    ack.addProperty("code", deliver(uid, command) ? 0 : 1);
                    write(out, ack);
                }
            }
        } catch (IOException | RuntimeException e) {
            // the client went away
        } finally {
            if (uid != null) {
                signOut(uid, out);
            }
        }
    }

    private synchronized void signIn(String uid, Writer out) throws IOException {
        online.put(uid, out);
        List<JsonObject> kept = waiting.remove(uid);
        if (kept != null) {
            for (JsonObject message : kept) {
                write(out, message);
            }
        }
    }

    private synchronized void signOut(String uid, Writer out) {
        if (online.get(uid) == out) {
            online.remove(uid);
        }
    }

    private boolean mayWrite(String uid, JsonObject command) {
        String target = Backend.str(command, "targetId");
        return Backend.num(command, "chatType") == 1 ? backend.membersOf(target).contains(uid) : backend.areFriends(uid, target);
    }

    private boolean deliver(String uid, JsonObject command) {
        boolean group = Backend.num(command, "chatType") == 1;
        String groupId = Backend.str(command, "groupId");
        List<String> to = new ArrayList<>();
        if (group) {
            to.addAll(backend.membersOf(groupId));
            if (!to.remove(uid)) {
                return false;
            }
        } else {
            String other = Backend.str(command, "toUserId");
            if (!backend.areFriends(uid, other)) {
                return false;
            }
            to.add(other);
        }
        JsonObject sender = backend.member(uid, "nickName");
        JsonObject message = new JsonObject();
        message.addProperty("cmd", "message");
        message.addProperty("chatType", group ? 1 : 2);
        message.addProperty("from", uid);
        message.addProperty("groupId", groupId);
        message.addProperty("nickName", Backend.str(sender, "nickName"));
        message.addProperty("headUrl", Backend.str(sender, "avatar"));
        message.addProperty("time", System.currentTimeMillis());
        message.addProperty("msgType", Backend.num(command, "msgType"));
        message.addProperty("content", Backend.str(command, "content"));
        for (String member : to) {
            push(member, message);
        }
        return true;
    }

    /** Hands a message to the user now, or when they next sign in. */
    public synchronized void push(String uid, JsonObject message) {
        Writer out = online.get(uid);
        if (out != null) {
            try {
                write(out, message);
                return;
            } catch (IOException e) {
                online.remove(uid);
            }
        }
        waiting.computeIfAbsent(uid, k -> new ArrayList<>()).add(message);
    }

    private static void write(Writer out, JsonObject message) throws IOException {
        synchronized (out) {
            out.write(message.toString());
            out.write('\n');
            out.flush();
        }
    }
}
