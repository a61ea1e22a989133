// Stand-in for a Minecraft server, not part of the plug-in: it loads the plug-in from plugin.yml,
// runs its scheduler on ticks and plays players typed on its console. It is no game: players are
// names with a place, and what reaches them is printed.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, BukkitScheduler {

    /** CooldownTp treats a version text with 1.8 in it as a 1.8 server; tests may set this. */
    public String version = "StandIn (MC: 1.20.4)";
    public final JavaPlugin plugin;
    /** Every log line of the plug-in, as printed. */
    public final List<String> log = new ArrayList<>();

    private final Map<String, StandInPlayer> online = new LinkedHashMap<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final Set<UUID> ops = new HashSet<>();
    private final Map<String, String> usages = new HashMap<>();
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private long tick;
    private int lastTaskId;

    /** Loads the plug-in named by plugin.yml, with its data folder in root/plugins, and enables it. */
    @SuppressWarnings("unchecked")
    public StandInServer(File root) throws ReflectiveOperationException {
        Bukkit.setServer(this);
        InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml");
        Map<String, Object> description = new Yaml().load(in);
        String name = (String) description.get("name");
        Map<String, Map<String, String>> commands = (Map<String, Map<String, String>>) description.get("commands");
        commands.forEach((command, values) -> usages.put(command, values.get("usage")));
        Logger logger = Logger.getLogger(name);
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + name + "] " + ChatColor.stripColor(record.getMessage()));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(root, "plugins/" + name), logger);
        logger.info("Enabling " + name + " v" + description.get("version"));
        plugin.onEnable();
    }

    private void print(String line) {
        log.add(line);
        System.out.println(line);
    }

    /** Reads console lines from standard input until it ends; args[0] is the server's folder. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File(args[0]));
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = console.readLine(); line != null; line = console.readLine()) {
            try {
                server.run(line);
            } catch (RuntimeException e) {
                System.out.println("[Server] cannot run '" + line + "': " + e);
            }
        }
        System.out.println("[Server] stopped");
    }

    /** One console line: join, quit, op, move, wait, or NAME /COMMAND ARGS. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "" -> { }
            case "join" -> join(words[1], words.length > 2 ? words[2] : "world");
            case "quit" -> online.remove(words[1].toLowerCase()).online = false;
            case "op" -> ops.add(player(words[1]).uuid);
            case "move" -> {
                StandInPlayer player = player(words[1]);
                player.location = new Location(player.getWorld(), Double.parseDouble(words[2]),
                        Double.parseDouble(words[3]), Double.parseDouble(words[4]));
            }
            case "wait" -> {
                for (long end = tick + Math.round(Double.parseDouble(words[1]) * 20); tick < end; ) {
                    tick();
                }
            }
            default -> command(player(words[0]), words[1].substring(1).toLowerCase(),
                    Arrays.copyOfRange(words, 2, words.length));
        }
    }

    private void join(String name, String world) {
        if (!online.containsKey(name.toLowerCase())) {
            online.put(name.toLowerCase(), new StandInPlayer(name, worlds.computeIfAbsent(world, w -> () -> w)));
        }
    }

    /** The online player of that name. */
    public StandInPlayer player(String name) {
        StandInPlayer player = online.get(name.toLowerCase());
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private void command(StandInPlayer sender, String label, String[] args) {
        String usage = usages.get(label);
        if (usage == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (!plugin.onCommand(sender, new Command(label) { }, label, args)) {
            for (String line : usage.replace("<command>", label).split("\n")) {
                sender.sendMessage(line);
            }
        }
    }

    private void tick() {
        tick++;
        for (Integer id : new ArrayList<>(tasks.keySet())) {
            Task task = tasks.get(id);
            if (task != null && task.next == tick) {
                task.next += task.period;
                task.runnable.run();
            }
        }
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public String getVersion() {
        return version;
    }

    /** As on a server: the online player whose name is this one, else the nearest that starts with it. */
    @Override
    public Player getPlayer(String name) {
        Player found = null;
        int delta = Integer.MAX_VALUE;
        for (StandInPlayer player : online.values()) {
            int extra = player.name.length() - name.length();
            if (player.name.toLowerCase().startsWith(name.toLowerCase()) && extra < delta) {
                found = player;
                delta = extra;
            }
        }
        return found;
    }

    /** A task scheduled with delay 0 first runs on the next tick. */
    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        lastTaskId++;
        tasks.put(lastTaskId, new Task(task, tick + Math.max(1, delay), Math.max(1, period)));
        return lastTaskId;
    }

    @Override
    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    /** A repeating task: what it runs, the tick of its next run and the ticks between runs. */
    private static final class Task {

        final Runnable runnable;
        final long period;
        long next;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    private static String number(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /** A player that prints and records what reaches them while they are online. */
    public class StandInPlayer implements Player {

        private final String name;
        /** The offline-mode UUID, so a name keeps its UUID. */
        private final UUID uuid;
        private boolean online = true;
        private Location location;
        public final List<String> received = new ArrayList<>();

        StandInPlayer(String name, World world) {
            this.name = name;
            this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
            this.location = new Location(world, 0, 64, 0);
        }

        private void show(String line) {
            if (online) {
                String text = ChatColor.stripColor(line);
                received.add(text);
                print("[" + name + "] " + text);
            }
        }

        @Override
        public void sendMessage(String message) {
            show(message);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public UUID getUniqueId() {
            return uuid;
        }

        @Override
        public boolean isOnline() {
            return online;
        }

        @Override
        public boolean isOp() {
            return ops.contains(uuid);
        }

        /** A permission that no plug-in defines is given to ops, as on a server. */
        @Override
        public boolean hasPermission(String permission) {
            // The permission name is ignored and only op status counts; a server would also grant
            // everyone a permission whose plugin.yml default is true.
            return isOp();
        }

        @Override
        public World getWorld() {
            return location.getWorld();
        }

        @Override
        public Location getLocation() {
            return location;
        }

        @Override
        public boolean teleport(Location to) {
            // This always moves the player and returns true; on a server a teleport can be
            // refused, for example when a plugin cancels the teleport event, and then it returns
            // false.
            location = to;
            show("teleported to " + to.getWorld().getName() + " " + number(to.getX()) + " " + number(to.getY()) + " " + number(to.getZ()));
            return true;
        }

        @Override
        public void playSound(Location at, Sound sound, float volume, float pitch) {
            // The location argument is ignored and the sound is only recorded for this player,
            // while a server plays it at that place.
            show("sound: " + sound + " " + volume + " " + pitch);
        }

        @Override
        public void sendTitle(String title, String subtitle) {
            show("title: " + title + " | subtitle: " + subtitle);
        }

        @Override
        public Spigot spigot() {
            return new Spigot() {
                @Override
                public void sendMessage(ChatMessageType position, BaseComponent... components) {
                    show((position == ChatMessageType.ACTION_BAR ? "actionbar: " : "") + BaseComponent.toLegacyText(components));
                }
            };
        }
    }
}
