// Stand-in for the game's online server (the app's ServerAPI, POST /Project/...): an in-memory
// server for tests and local runs, not the real service.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Answers the app's routes from the requests it has seen: users, games, messages and each user's
 * current game live in memory. It decides no winner and pushes nothing; a test marks a game as
 * won with {@link #finishGame} and pushes through the Firebase stand-in itself.
 */
public class GameServer extends LocalServer {

    // Return codes, all known to the app: 1000 unknown user, 5002 no such game, 5005 not your
    // turn or invalid step, 5006 game not started, 5007 not in this game, 5008 invalid name,
    // 5011 game not available (joining a finished or cancelled game, a refused rematch).
    private static final String OK = "0000";
    private static final String UNKNOWN_USER = "1000";
    private static final String NO_SUCH_GAME = "5002";
    private static final String INVALID_STEP = "5005";
    private static final String NOT_STARTED = "5006";
    private static final String NOT_IN_GAME = "5007";
    private static final String INVALID_NAME = "5008";
    private static final String NOT_AVAILABLE = "5011";

    private static final String JOIN_MARKER = "###JOIN_GAME###";
    private static final String LEAVE_MARKER = "###LEAVE_GAME###";

    private static class User {
        String uid;
        String name = "";
        String picUrl = "";
        String picId = "";
        String fbId = "";
        String firebaseId = "";
        String currentGameId = "";
        int win;
        int lost;
    }

    private static class Game {
        String id;
        String host;
        String player = "";
        List<String> watchers = new ArrayList<>();
        String startColor = "";
        List<String> steps = new ArrayList<>();
        String status = "WAITING";
        String winner = "";
        String loser = "";
        String winRow = "";
        String link;
        /** Everyone who is or was in the game, in the order they came. */
        Set<String> members = new LinkedHashSet<>();
        List<JsonObject> messages = new ArrayList<>();
        boolean decidedOnBoard;
        String rematchId = "";
    }

    private final Random random = new Random();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Game> games = new HashMap<>();
    private final Map<String, List<JsonObject>> received = new HashMap<>();
    private JsonObject announcement;
    private int nextUid = 1001;
    private int nextGameId = 1;
    private int nextMessageId = 1;

    private GameServer(int port) throws IOException {
        super(port);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static GameServer start(int port) throws IOException {
        return new GameServer(port);
    }

    /** The AnnocementInfo that GetAnnocment answers from now on; null answers none. */
    public synchronized void setAnnouncement(JsonObject announcementInfo) {
        announcement = announcementInfo;
    }

    /** The request bodies seen on a route (e.g. "JoinGame"), in order. */
    public synchronized List<JsonObject> received(String route) {
        List<JsonObject> bodies = received.get(route);
        return bodies == null ? new ArrayList<JsonObject>() : new ArrayList<>(bodies);
    }

    /** A copy of the game's GameInfo, or null for an unknown game. */
    public synchronized JsonObject game(String gameId) {
        Game game = games.get(gameId);
        return game == null ? null : gameInfo(game);
    }

    /** Marks a game as won on the board by one of its two players, as a test decides. */
    public synchronized void finishGame(String gameId, String winnerUid, String winRow) {
        Game game = games.get(gameId);
        if (game == null || !isPlayer(game, winnerUid)) {
            throw new IllegalArgumentException("no game " + gameId + " with player " + winnerUid);
        }
        finish(game, winnerUid, winRow);
        game.decidedOnBoard = true;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject request = parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject answer = null;
        if ("POST".equals(exchange.getRequestMethod()) && path.startsWith("/Project/") && request != null) {
            answer = answer(path.substring("/Project/".length()), request);
        }
        send(exchange, answer == null ? 404 : 200, "application/json; charset=utf-8",
                (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8));
    }

    /** The answer to one request, or null for an unknown route. */
    private synchronized JsonObject answer(String route, JsonObject request) {
        User caller = users.get(text(request, "UID"));
        JsonObject answer = new JsonObject();
        answer.addProperty("ServerTime", now());
        answer.addProperty("FunctionId", route);
        answer.addProperty("ClientRequestId", text(request, "ClientRequestId"));
        answer.addProperty("UID", text(request, "UID"));
        String code;
        switch (route) {
            case "SendNotificationID": code = sendNotificationId(caller, answer); break;
            case "SendMessageToken": code = sendMessageToken(request, caller); break;
            case "CreateAccount": code = createAccount(request, caller, answer); break;
            case "EditUserName": code = editUserName(request, caller); break;
            case "GetUserProfile": code = getUserProfile(request, answer); break;
            case "GetAnnocment": code = getAnnocment(answer); break;
            case "CreateGame": code = createGame(caller, answer); break;
            case "GetGameInfo": code = getGameInfo(request, answer); break;
            case "JoinGame": code = joinGame(request, caller, answer); break;
            case "CallNextStep": code = callNextStep(request, caller); break;
            case "SendMessage": code = sendMessage(request, caller); break;
            case "LeaveGame": code = leaveGame(request, caller); break;
            case "RematchGame": code = rematchGame(request, caller, answer); break;
            case "GetUserLatestGame": code = getUserLatestGame(caller, answer); break;
            default: return null;
        }
        if (!received.containsKey(route)) {
            received.put(route, new ArrayList<JsonObject>());
        }
        received.get(route).add(request);
        answer.addProperty("ReturnCode", code);
        return answer;
    }

    private String sendNotificationId(User caller, JsonObject answer) {
        User user = caller != null ? caller : newUser();
        answer.addProperty("UID", user.uid);
        answer.add("UserInfo", userInfo(user));
        return OK;
    }

    private String sendMessageToken(JsonObject request, User caller) {
        if (caller != null) {
            caller.firebaseId = text(request, "FirebaseId");
        }
        return OK;
    }

    private String createAccount(JsonObject request, User caller, JsonObject answer) {
        User user = caller != null ? caller : newUser();
        user.name = text(request, "Name");
        user.picUrl = text(request, "PicURL");
        user.picId = text(request, "PicId");
        user.fbId = text(request, "FBId");
        answer.addProperty("UID", user.uid);
        answer.add("UserInfo", userInfo(user));
        return OK;
    }

    private String editUserName(JsonObject request, User caller) {
        String name = text(request, "Name");
        if (caller == null) {
            return UNKNOWN_USER;
        }
        if (name.trim().isEmpty()) {
            return INVALID_NAME;
        }
        caller.name = name;
        return OK;
    }

    private String getUserProfile(JsonObject request, JsonObject answer) {
        User user = users.get(text(request, "ProfileUID"));
        if (user == null) {
            return UNKNOWN_USER;
        }
        answer.add("UserInfo", userInfo(user));
        return OK;
    }

    private String getAnnocment(JsonObject answer) {
        if (announcement != null) {
            answer.add("AnnocementInfo", announcement);
        }
        return OK;
    }

    private String createGame(User caller, JsonObject answer) {
        if (caller == null) {
            return UNKNOWN_USER;
        }
        Game game = newGame(caller);
        caller.currentGameId = game.id;
        answer.add("GameInfo", gameInfo(game));
        return OK;
    }

    private String getGameInfo(JsonObject request, JsonObject answer) {
        Game game = games.get(text(request, "GameId"));
        if (game == null) {
            return NO_SUCH_GAME;
        }
        putGame(answer, game);
        return OK;
    }

    private String joinGame(JsonObject request, User caller, JsonObject answer) {
        Game game = games.get(text(request, "GameId"));
        if (caller == null) {
            return UNKNOWN_USER;
        }
        if (game == null) {
            return NO_SUCH_GAME;
        }
        if (isPlayer(game, caller.uid)) {
            // the host or player coming back: nothing changes
        } else if ("WAITING".equals(game.status)) {
            game.player = caller.uid;
            game.status = "START";
            game.startColor = randomColour();
            game.members.add(caller.uid);
            addMessage(game, caller.uid, JOIN_MARKER);
        } else if ("START".equals(game.status)) {
            if (!game.watchers.contains(caller.uid)) {
                game.watchers.add(caller.uid);
                game.members.add(caller.uid);
                addMessage(game, caller.uid, JOIN_MARKER);
            }
        } else {
            return NOT_AVAILABLE;
        }
        caller.currentGameId = game.id;
        putGame(answer, game);
        return OK;
    }

    private String callNextStep(JsonObject request, User caller) {
        Game game = games.get(text(request, "GameId"));
        if (caller == null) {
            return UNKNOWN_USER;
        }
        if (game == null) {
            return NO_SUCH_GAME;
        }
        if (!"START".equals(game.status)) {
            return NOT_STARTED;
        }
        if (!isPlayer(game, caller.uid)) {
            return NOT_IN_GAME;
        }
        // the host plays red; the start colour moves on every even step count
        String colour = caller.uid.equals(game.host) ? "RED" : "YELLOW";
        String turn = game.steps.size() % 2 == 0 ? game.startColor : otherColour(game.startColor);
        String step = text(request, "Step");
        if (!colour.equals(turn) || !isValidStep(game.steps, step)) {
            return INVALID_STEP;
        }
        game.steps.add(step);
        return OK;
    }

    private String sendMessage(JsonObject request, User caller) {
        Game game = games.get(text(request, "GameId"));
        if (caller == null) {
            return UNKNOWN_USER;
        }
        if (game == null) {
            return NO_SUCH_GAME;
        }
        addMessage(game, caller.uid, text(request, "Content"));
        return OK;
    }

    private String leaveGame(JsonObject request, User caller) {
        Game game = games.get(text(request, "GameId"));
        if (caller == null) {
            return UNKNOWN_USER;
        }
        if (game == null) {
            return NO_SUCH_GAME;
        }
        caller.currentGameId = "";
        boolean wasLive = ("WAITING".equals(game.status) || "START".equals(game.status))
                && (isPlayer(game, caller.uid) || game.watchers.contains(caller.uid));
        if ("START".equals(game.status) && isPlayer(game, caller.uid)) {
            finish(game, otherPlayer(game, caller.uid), "");
        } else if ("WAITING".equals(game.status) && caller.uid.equals(game.host)) {
            game.status = "CANCEL";
        }
        game.watchers.remove(caller.uid);
        if (wasLive) {
            addMessage(game, caller.uid, LEAVE_MARKER);
        }
        return OK;
    }

    private String rematchGame(JsonObject request, User caller, JsonObject answer) {
        Game game = games.get(text(request, "GameId"));
        if (caller == null || game == null || !isPlayer(game, caller.uid)) {
            return NOT_AVAILABLE;
        }
        Game rematch = games.get(game.rematchId);
        if (rematch == null) {
            User host = users.get(game.host);
            User player = users.get(game.player);
            // both players must still be in the finished game (neither has left it)
            if (!"FINISHED".equals(game.status) || !game.decidedOnBoard
                    || !game.id.equals(host.currentGameId) || !game.id.equals(player.currentGameId)) {
                return NOT_AVAILABLE;
            }
            rematch = newGame(host);
            rematch.player = player.uid;
            rematch.members.add(player.uid);
            rematch.status = "START";
            rematch.startColor = randomColour();
            game.rematchId = rematch.id;
            host.currentGameId = rematch.id;
            player.currentGameId = rematch.id;
        }
        putGame(answer, rematch);
        return OK;
    }

    private String getUserLatestGame(User caller, JsonObject answer) {
        Game game = caller == null ? null : games.get(caller.currentGameId);
        if (game != null) {
            answer.add("GameInfo", gameInfo(game));
        }
        return OK;
    }

    private User newUser() {
        User user = new User();
        user.uid = "" + nextUid++;
        users.put(user.uid, user);
        return user;
    }

    private Game newGame(User host) {
        Game game = new Game();
        game.id = "" + nextGameId++;
        game.host = host.uid;
        game.members.add(host.uid);
        game.link = "http://invite.example/x?gameid=" + game.id
                + "&host=" + URLEncoder.encode(host.name, StandardCharsets.UTF_8);
        games.put(game.id, game);
        return game;
    }

    /** Ends a game with a winner: the other player loses, and both counters move. */
    private void finish(Game game, String winnerUid, String winRow) {
        game.status = "FINISHED";
        game.winner = winnerUid;
        game.loser = otherPlayer(game, winnerUid);
        game.winRow = winRow;
        users.get(game.winner).win++;
        users.get(game.loser).lost++;
    }

    private void addMessage(Game game, String uid, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("MessageId", "" + nextMessageId++);
        message.addProperty("GameId", game.id);
        message.addProperty("UID", uid);
        message.addProperty("MessageType", "TEXT");
        message.addProperty("Content", content);
        message.addProperty("TragetUID", "");
        message.addProperty("CreateTimestamp", now());
        game.messages.add(message);
    }

    /** Adds GameInfo, UserInfoList and MessageList, as GetGameInfo, JoinGame and RematchGame answer. */
    private void putGame(JsonObject answer, Game game) {
        JsonArray userList = new JsonArray();
        for (String uid : game.members) {
            userList.add(userInfo(users.get(uid)));
        }
        JsonArray messageList = new JsonArray();
        for (JsonObject message : game.messages) {
            messageList.add(message);
        }
        answer.add("GameInfo", gameInfo(game));
        answer.add("UserInfoList", userList);
        answer.add("MessageList", messageList);
    }

    private String randomColour() {
        return random.nextBoolean() ? "RED" : "YELLOW";
    }

    private static String otherColour(String colour) {
        return "RED".equals(colour) ? "YELLOW" : "RED";
    }

    private static boolean isPlayer(Game game, String uid) {
        return !uid.isEmpty() && (uid.equals(game.host) || uid.equals(game.player));
    }

    private static String otherPlayer(Game game, String uid) {
        return uid.equals(game.host) ? game.player : game.host;
    }

    /** A step is "cr": column 1..7, and row the column's next free row (1..6, from the bottom). */
    private static boolean isValidStep(List<String> steps, String step) {
        if (step.length() != 2) {
            return false;
        }
        int column = step.charAt(0) - '0';
        int row = step.charAt(1) - '0';
        int height = 0;
        for (String earlier : steps) {
            if (earlier.charAt(0) == step.charAt(0)) {
                height++;
            }
        }
        return column >= 1 && column <= 7 && row == height + 1 && row <= 6;
    }

    private static JsonObject userInfo(User user) {
        JsonObject info = new JsonObject();
        info.addProperty("UID", user.uid);
        info.addProperty("Name", user.name);
        info.addProperty("PicURL", user.picUrl);
        info.addProperty("PicId", user.picId);
        info.addProperty("Win", "" + user.win);
        info.addProperty("Lost", "" + user.lost);
        info.addProperty("Draw", "0"); // the stand-in decides no draws
        return info;
    }

    private static JsonObject gameInfo(Game game) {
        JsonObject info = new JsonObject();
        info.addProperty("GameId", game.id);
        info.addProperty("GameStartId", game.host);
        info.addProperty("GamePlayerId", game.player);
        info.addProperty("GameWatchersId", String.join("|", game.watchers));
        info.addProperty("GameStartColor", game.startColor);
        info.addProperty("GameSteps", String.join("|", game.steps));
        info.addProperty("GameStatus", game.status);
        info.addProperty("GameWinnerId", game.winner);
        info.addProperty("GameLoserId", game.loser);
        info.addProperty("GameWinRow", game.winRow);
        info.addProperty("GameUniversalLink", game.link);
        return info;
    }

    /** The string under a key, or "" when it is missing or not a plain value. */
    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").format(new Date());
    }

    private static JsonObject parseObject(String body) {
        try {
            JsonElement element = new JsonParser().parse(body);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

}
