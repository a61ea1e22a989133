/*
 * Checks the countdown that follows /tpaccept. It covers the chat, title, action-bar and sound
 * lines each second, the teleport at the end, and cancelling when the player moves or the
 * destination leaves. It also covers the settings for movement and for which displays show, a 1.8
 * server and an unknown sound. Most cases run ACCEPTED, in which steve stands at 10 64 10 and
 * accepts alice's /tpa.
 */
package tp.TpaDeluxe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class CooldownTpTest extends StandInTest {

    static final String[] ACCEPTED = {"join alice", "join steve", "move steve 10 64 10", "alice /tpa steve", "steve /tpaccept"};
    static final String TELEPORTED = "teleported to world 10 64 10";

    long count(List<String> lines, String start) {
        return lines.stream().filter(line -> line.startsWith(start)).count();
    }

    @Test
    void tpacceptTeleportsTheAskerAfterTheCountdown() throws Exception {
        start(ACCEPTED);
        run("wait 3");
        // Index 0 is the request-sent line, so indexes 1 to 4 are the first countdown step: chat,
        // title, action bar and sound.
        assertEquals(List.of("[Tpa] Teleporting to steve in 3...", "title: Teleporting | subtitle: in 3 seconds",
                "actionbar: Teleporting in 3", "sound: ENTITY_ENDERMAN_TELEPORT 1.0 1.0"), received("alice").subList(1, 5));
        assertTrue(received("alice").contains("title: Teleporting | subtitle: stay still: 2"));
        // After 3 seconds there have been three chat lines and no teleport yet; the teleport lands
        // in the fourth second.
        assertEquals(3, count(received("alice"), "[Tpa] Teleporting to steve in "));
        assertFalse(received("alice").contains(TELEPORTED));
        run("wait 1");
        assertEquals(TELEPORTED, received("alice").get(received("alice").size() - 1));
        assertTrue(TpaDeluxe.tpa.isEmpty());
        // Thirty more seconds show that no expiry message reaches steve once the request was
        // accepted.
        run("wait 30");
        assertEquals(0, count(received("steve"), "[Tpa] The request"));
    }

    @Test
    void tpahereAcceptTeleportsTheAccepter() throws Exception {
        start("join alice", "join steve", "move steve 10 64 10", "steve /tpahere alice", "alice /tpaccept", "wait 4");
        assertTrue(received("alice").contains(TELEPORTED));
        assertEquals(0, count(received("steve"), "teleported"));
    }

    @Test
    void movingStopsTheCountdownUnlessOpOrPlayerMoveTrue() throws Exception {
        start(ACCEPTED);
        run("wait 1", "move alice 5 64 5", "wait 3");
        assertTrue(received("alice").contains("[Tpa] You moved, so the teleport was cancelled."));
        assertFalse(received("alice").contains(TELEPORTED));
        // An op who moves during the countdown is still teleported.
        run("op alice", "alice /tpa steve", "steve /tpaccept", "wait 1", "move alice 6 64 6", "wait 3");
        assertTrue(received("alice").contains(TELEPORTED));
        // Config is edited before start, because getConfig reads config.yml only once for each
        // plugin instance.
        edit("config.yml", "PlayerMove: false", "PlayerMove: true");
        start(ACCEPTED);
        run("wait 1", "move alice 5 64 5", "wait 3");
        assertTrue(received("alice").contains(TELEPORTED));
    }

    @Test
    void destinationLeavingEndsTheCountdown() throws Exception {
        start(ACCEPTED);
        run("wait 1", "quit steve", "wait 3");
        assertTrue(received("alice").contains("The player you were going to is no longer online."));
        assertFalse(received("alice").contains(TELEPORTED));
    }

    /** Counts of chat, title and action-bar lines in a countdown with the option changed. */
    List<Long> shown(String from, String to) throws Exception {
        edit("config.yml", from, to);
        start(ACCEPTED);
        run("wait 4");
        return List.of(count(received("alice"), "[Tpa] Teleporting"), count(received("alice"), "title:"),
                count(received("alice"), "actionbar:"));
    }

    @Test
    void teleportMessagesTpaSelectsWhatShows() throws Exception {
        assertEquals(List.of(3L, 3L, 0L), shown("'[All]'", "'[Chat] + [Title]'"));
        // edit reads the file that the first call wrote, so '[Chat] + [Title]' is the value
        // replaced now, giving 0 chat, 0 title and 3 action-bar lines.
        assertEquals(List.of(0L, 0L, 3L), shown("'[Chat] + [Title]'", "'[ActionBar]'"));
    }

    @Test
    void a18ServerShowsNoActionBarAndSaysSoOnce() throws Exception {
        start();
        // The version is set after the plugin is enabled but before the request, and the warning
        // is expected once even though the countdown has three steps.
        server.version = "git-Spigot (MC: 1.8.8)";
        run(ACCEPTED);
        run("wait 4");
        assertEquals(0, count(received("alice"), "actionbar:"));
        assertEquals(1, count(server.log, "[TpaDeluxe] ActionBar does not work in 1.8.X"));
        assertTrue(received("alice").contains(TELEPORTED));
    }

    @Test
    void anUnknownSoundIsLoggedOnce() throws Exception {
        edit("sounds.yml", "ENTITY_ENDERMAN_TELEPORT", "NO_SUCH_SOUND");
        start(ACCEPTED);
        run("wait 4");
        // The bad sound name is logged once and no sound line reaches alice, yet the teleport
        // still happens.
        assertEquals(1, count(server.log, "[TpaDeluxe] Fault location >> SoundTeleportation"));
        assertEquals(0, count(received("alice"), "sound:"));
        assertTrue(received("alice").contains(TELEPORTED));
    }

    @Test
    void tpacceptWithNothingPending() throws Exception {
        start("join alice", "alice /tpaccept");
        assertEquals(List.of("[Tpa] You have no request to accept."), received("alice"));
    }
}
