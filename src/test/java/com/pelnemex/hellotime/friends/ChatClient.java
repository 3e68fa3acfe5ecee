package com.pelnemex.hellotime.friends;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A second user on the chat server, signed in with a seed login token: it sends as the app does
 * and keeps what it receives.
 */
final class ChatClient implements AutoCloseable {
    private final Socket socket;
    private final Writer out;
    /**
     * Guarded by synchronizing on the list itself; code reading it directly has to do the same.
     */
    final List<JsonObject> received = new ArrayList<>();

    ChatClient(String token) throws IOException {
        socket = new Socket("127.0.0.1", 8766);
        out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        // The reader ends when readLine returns null or the socket is closed under it, so close()
        // also stops it.
        Thread reader = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    synchronized (received) {
                        received.add(new JsonParser().parse(line).getAsJsonObject());
                    }
                }
            } catch (IOException ignored) {
                // closed
            }
        });
        // Daemon, so a client a test never closes cannot keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
        JsonObject login = new JsonObject();
        login.addProperty("cmd", "login");
        login.addProperty("token", token);
        write(login);
    }

    void send(String toUserId, String groupId, int msgType, String content) throws IOException {
        JsonObject send = new JsonObject();
        send.addProperty("cmd", "send");
        // Every send uses localId 1.
        send.addProperty("localId", 1);
        send.addProperty("toUserId", toUserId);
        send.addProperty("groupId", groupId);
        // An empty groupId marks a one-to-one message (chatType 2); any other groupId sends to
        // that group (chatType 1).
        send.addProperty("chatType", groupId.isEmpty() ? 2 : 1);
        send.addProperty("msgType", msgType);
        send.addProperty("content", content);
        write(send);
    }

    /** Whether an application from the user has reached this client. */
    boolean gotApplicationFrom(String uid) {
        synchronized (received) {
            return received.stream().anyMatch(m -> "apply".equals(m.get("cmd").getAsString())
                    && uid.equals(m.getAsJsonObject("record").get("fromUid").getAsString()));
        }
    }

    /** The contents of the chat messages received so far. */
    List<String> messages() {
        // Copies under the lock so callers get a snapshot the reader thread cannot change while
        // they iterate.
        List<String> contents = new ArrayList<>();
        synchronized (received) {
            for (JsonObject o : received) {
                if ("message".equals(o.get("cmd").getAsString())) {
                    contents.add(o.get("content").getAsString());
                }
            }
        }
        return contents;
    }

    private void write(JsonObject command) throws IOException {
        out.write(command.toString());
        out.write('\n');
        // Flushing after each command sends it at once, ended by the newline the server reads
        // lines by.
        out.flush();
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
