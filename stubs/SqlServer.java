/*
 * Stand-in for the shop's SQL Server, which can't be had here. It is not a database: it listens on
 * 127.0.0.1:1433 and speaks just the TDS 7.1 that jTDS 1.3.1 sends for the app's three calls,
 * keeping the members and their carts in memory:
 *   Exec AddUser2 <36 literals>          stores a member; a user name already stored breaks a unique key
 *   { call UserTurgayLogin(?,?,?,?) }    outputs the member's e-mail and user id (0 when wrong)
 *   [dbo].[ShoppingCartRemoveItem] ...   (sp_prepare + sp_execute) removes a product from a cart
 * Each procedure call that it serves is printed with its values.
 * Run: java stubs/SqlServer.java
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SqlServer {

    /** user name -> { full name, e-mail, password, user id } */
    static final Map<String, String[]> members = new HashMap<>();
    /** cart id (the member's user id) -> product ids */
    static final Map<String, Set<String>> carts = new HashMap<>();
    static final byte[] COLLATION = { 0x09, 0x04, (byte) 0xD0, 0x00, 0x34 }; // SQL_Latin1_General_CP1_CI_AS
    static final Pattern LITERAL = Pattern.compile("'((?:[^']|'')*)'|(-?\\d+)");

    public static void main(String[] args) throws IOException {
        ServerSocket server = new ServerSocket(1433, 50, InetAddress.getByName("127.0.0.1"));
        System.out.println("SQL Server stand-in listening on 127.0.0.1:1433");
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> serve(socket)).start();
        }
    }

    static void serve(Socket socket) {
        Map<Integer, String> prepared = new HashMap<>();
        try (socket) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                int type = 0;
                ByteArrayOutputStream message = new ByteArrayOutputStream();
                boolean last = false;
                while (!last) {
                    byte[] header = new byte[8];
                    in.readFully(header);
                    type = header[0];
                    last = (header[1] & 0x01) != 0;
                    byte[] body = new byte[(((header[2] & 0xFF) << 8) | (header[3] & 0xFF)) - 8];
                    in.readFully(body);
                    message.write(body);
                }
                ByteBuffer req = ByteBuffer.wrap(message.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
                Tokens reply = new Tokens();
                switch (type) {
                    case 0x10: // LOGIN7: its database name stands at the offset and length given at 68
                        String database = string(req.position(req.getShort(68)), req.getShort(70) * 2);
                        reply.loginAck().envDatabase(database).envCollation().done(0xFD, 0, 0);
                        break;
                    case 0x01: // SQL batch
                        batch(new String(message.toByteArray(), StandardCharsets.UTF_16LE), reply);
                        break;
                    case 0x03: // RPC
                        rpc(req, reply, prepared);
                        break;
                    default:
                        reply.done(0xFD, 0, 0);
                }
                byte[] data = reply.buf.toByteArray();
                ByteBuffer packet = ByteBuffer.allocate(8 + data.length);
                packet.put((byte) 0x04).put((byte) 0x01).putShort((short) (8 + data.length)).putShort((short) 0)
                        .put((byte) 1).put((byte) 0).put(data);
                out.write(packet.array());
                out.flush();
            }
        } catch (IOException e) {
            // the client closed the connection
        }
    }

    static void batch(String sql, Tokens reply) {
        String trimmed = sql.trim();
        if (trimmed.toUpperCase().startsWith("SELECT @@MAX_PRECISION")) {
            // one tinyint column, one row
            reply.u8(0x81).u16(1).u16(0).u16(0).u8(0x30).u8(0).u8(0xD1).u8(38).done(0xFD, 0x10, 1);
        } else if (trimmed.toUpperCase().startsWith("EXEC ADDUSER2")) {
            List<String> values = new ArrayList<>();
            Matcher m = LITERAL.matcher(trimmed.substring("Exec AddUser2".length()));
            while (m.find()) {
                values.add(m.group(1) != null ? m.group(1).replace("''", "'") : m.group(2));
            }
            String fullName = values.get(2), userName = values.get(16), email = values.get(17), password = values.get(18);
            System.out.println("AddUser2 FullName=" + fullName + " UserSex=" + values.get(3) + " Phone1=" + values.get(4)
                    + " MobilePhone=" + values.get(6) + " UserName=" + userName + " Email=" + email);
            synchronized (members) {
                if (members.containsKey(userName)) {
                    // a taken user name breaks the unique key on it, as a table's would
                    reply.error(2627, "Violation of UNIQUE KEY constraint: user name " + userName + " is already registered", "AddUser2").done(0xFD, 0x02, 0);
                    return;
                }
                members.put(userName, new String[] { fullName, email, password, String.valueOf(members.size() + 1) });
            }
            reply.done(0xFD, 0x10, 1);
        } else {
            reply.done(0xFD, 0, 0);
        }
    }

    static void rpc(ByteBuffer req, Tokens reply, Map<Integer, String> prepared) {
        int nameLength = req.getShort() & 0xFFFF;
        String proc = nameLength == 0xFFFF ? "#" + req.getShort() : string(req, nameLength * 2);
        req.getShort(); // option flags
        List<Object> params = new ArrayList<>();
        while (req.remaining() > 0) {
            int skip = (req.get() & 0xFF) * 2 + 1; // name, status
            req.position(req.position() + skip);
            params.add(value(req));
        }
        reply.u8(0x79).i32(0); // return status
        if (proc.equalsIgnoreCase("UserTurgayLogin")) {
            String[] member;
            synchronized (members) {
                member = members.get(params.get(0));
            }
            boolean right = member != null && member[2].equals(params.get(1));
            System.out.println("UserTurgayLogin UserName=" + params.get(0) + " -> " + (right ? "UserId=" + member[3] : "refused"));
            reply.returnString(right ? member[1] : null).returnInt(right ? Integer.parseInt(member[3]) : 0);
        } else if (proc.equals("#11")) { // sp_prepare: handle, parameter definitions, statement, options
            int handle = prepared.size() + 1;
            prepared.put(handle, (String) params.get(2));
            reply.returnInt(handle);
        } else if (proc.equals("#12")) { // sp_execute: handle, then the statement's parameters
            String sql = prepared.get((Integer) params.get(0));
            if (sql != null && sql.contains("ShoppingCartRemoveItem")) {
                String cartId = argument(sql, "@CartId", params), prodId = argument(sql, "@ProdId", params);
                boolean removed;
                synchronized (carts) {
                    removed = carts.computeIfAbsent(cartId, k -> new HashSet<>()).remove(prodId);
                }
                System.out.println("ShoppingCartRemoveItem CartId=" + cartId + " ProdId=" + prodId
                        + (removed ? " removed" : " (not in the cart)"));
            }
        }
        reply.done(0xFE, 0x10, 1);
    }

    /** The value given to a named argument in a prepared EXEC: a literal, or @Pn, the statement's n-th parameter. */
    static String argument(String sql, String name, List<Object> params) {
        Matcher m = Pattern.compile(name + "\\s*=\\s*(@P(\\d+)|'?([^,'\\s]*))").matcher(sql);
        if (!m.find()) {
            return null;
        }
        return m.group(2) != null ? String.valueOf(params.get(1 + Integer.parseInt(m.group(2)))) : m.group(3);
    }

    /** Reads one RPC parameter value: its TYPE_INFO, then its data. */
    static Object value(ByteBuffer req) {
        int type = req.get() & 0xFF;
        switch (type) {
            case 0x26: { // INTN
                req.get();
                int length = req.get();
                return length == 0 ? null : length == 4 ? (Object) req.getInt() : (Object) req.getLong();
            }
            case 0xE7: { // NVARCHAR
                req.position(req.position() + 2 + 5);
                int length = req.getShort() & 0xFFFF;
                return length == 0xFFFF ? null : string(req, length);
            }
            default:
                throw new IllegalStateException("Parameter type 0x" + Integer.toHexString(type) + " is not served");
        }
    }

    static String string(ByteBuffer req, int bytes) {
        byte[] b = new byte[bytes];
        req.get(b);
        return new String(b, StandardCharsets.UTF_16LE);
    }

    /** A TDS token stream, little-endian as TDS writes it. */
    static class Tokens {
        final ByteArrayOutputStream buf = new ByteArrayOutputStream();

        Tokens u8(int v) { buf.write(v); return this; }
        Tokens u16(int v) { return u8(v).u8(v >> 8); }
        Tokens i32(int v) { return u16(v).u16(v >> 16); }
        Tokens bytes(byte[] b) { buf.write(b, 0, b.length); return this; }
        Tokens ucs2(String s) { return bytes(s.getBytes(StandardCharsets.UTF_16LE)); }

        Tokens loginAck() {
            String name = "SQL Server stand-in";
            return u8(0xAD).u16(1 + 4 + 1 + name.length() * 2 + 4).u8(1).bytes(new byte[] { 0x71, 0, 0, 1 })
                    .u8(name.length()).ucs2(name).bytes(new byte[] { 8, 0, 0, 1 });
        }

        Tokens envDatabase(String name) {
            return u8(0xE3).u16(3 + name.length() * 2).u8(1).u8(name.length()).ucs2(name).u8(0);
        }

        Tokens envCollation() {
            return u8(0xE3).u16(8).u8(7).u8(5).bytes(COLLATION).u8(0);
        }

        Tokens done(int token, int status, int count) {
            return u8(token).u16(status).u16(0).i32(count);
        }

        Tokens error(int number, String message, String proc) {
            return u8(0xAA).u16(4 + 1 + 1 + 2 + message.length() * 2 + 1 + 1 + proc.length() * 2 + 2)
                    .i32(number).u8(1).u8(16).u16(message.length()).ucs2(message).u8(0)
                    .u8(proc.length()).ucs2(proc).u16(1);
        }

        /** RETURNVALUE header: ordinal, empty name, status output, user type, flags. */
        Tokens returnValue() {
            return u8(0xAC).u16(0).u8(0).u8(1).u16(0).u16(0);
        }

        Tokens returnInt(int v) {
            return returnValue().u8(0x26).u8(4).u8(4).i32(v);
        }

        Tokens returnString(String s) {
            returnValue().u8(0xE7).u16(8000).bytes(COLLATION);
            return s == null ? u16(0xFFFF) : u16(s.length() * 2).ucs2(s);
        }
    }
}
