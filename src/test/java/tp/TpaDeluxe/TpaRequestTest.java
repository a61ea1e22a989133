/*
 * Checks how requests are sent: how /tpa and /tpahere are stored and expire, /tpatoggle on and
 * off, the refusals from DataCheckerTp with their messages, and what ops may bypass. It also
 * covers the multi-world and Toggle settings, and requests ended by a toggle or a player leaving.
 * The tpa helper sends one request and reports either "sent" or the sender's last line, clearing
 * the map after a stored request so that each call starts fresh.
 */
package tp.TpaDeluxe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class TpaRequestTest extends StandInTest {

    static final String NOT_FOUND = "[Tpa] That player was not found.";
    static final String WORLD_ERROR = "[Tpa] You cannot teleport between these worlds.";
    /**
     * This text carries no [Tpa] prefix, like the toggle lines below.
     */
    static final String SELF_DISABLED = "You cannot use tpa now.";

    /** Types /tpa and gives the sender's last line, or "sent" when the request was stored. */
    String tpa(String sender, String target) {
        run(sender + " /tpa " + target);
        // The map is keyed by the target, so the sender is looked for among the values.
        if (TpaDeluxe.tpa.containsValue(server.player(sender))) {
            // Clearing keeps the next call from seeing this request as stored.
            TpaDeluxe.tpa.clear();
            return "sent";
        }
        List<String> lines = received(sender);
        return lines.get(lines.size() - 1);
    }

    @Test
    void tpaReachesBothAndExpiresAfterExpireTime() throws Exception {
        start("join alice", "join steve", "alice /tpa steve");
        // Stored under steve, the player asked, with alice as the asker.
        assertEquals(server.player("alice"), TpaDeluxe.tpa.get(server.player("steve")));
        assertEquals(List.of("[Tpa] Request sent: you asked to teleport to steve."), received("alice"));
        assertEquals(List.of("[Tpa] alice wants to teleport to you. Type /tpaccept."), received("steve"));
        // At 30 seconds the request is still live and steve has only his first line; by 31 seconds
        // both players get the expiry line and its sound.
        run("wait 30");
        assertEquals(1, received("steve").size());
        run("wait 1");
        // Index 0 is each player's first line, so 1 and 2 are the expiry message and its sound.
        assertEquals(List.of("[Tpa] Your request to steve has expired.", "sound: ENTITY_ITEM_BREAK 1.0 1.0"),
                received("alice").subList(1, 3));
        assertEquals(List.of("[Tpa] The request from alice has expired.", "sound: ENTITY_ITEM_BREAK 1.0 1.0"),
                received("steve").subList(1, 3));
        assertTrue(TpaDeluxe.tpa.isEmpty());
    }

    @Test
    void tpahereReachesBothAndExpires() throws Exception {
        start("join alice", "join steve", "steve /tpahere alice");
        // For tpahere the key is alice, who is asked to come, and steve is the value.
        assertEquals(server.player("steve"), TpaDeluxe.tpahere.get(server.player("alice")));
        assertEquals(List.of("[Tpa] Request sent: you asked alice to teleport to you."), received("steve"));
        assertEquals(List.of("[Tpa] steve wants you to teleport to them. Type /tpaccept."), received("alice"));
        run("wait 31");
        assertTrue(received("alice").contains("[Tpa] The request from steve has expired."));
        assertTrue(received("steve").contains("[Tpa] Your request to alice has expired."));
        assertTrue(TpaDeluxe.tpahere.isEmpty());
    }

    @Test
    void tpatoggleOffThenOn() throws Exception {
        start("join steve", "steve /tpatoggle off");
        String uuid = String.valueOf(server.player("steve").getUniqueId());
        // Toggle holds the UUID as text, not the name.
        assertEquals(List.of(uuid), TpaDeluxe.Toggle);
        run("steve /tpatoggle on");
        assertTrue(TpaDeluxe.Toggle.isEmpty());
        assertEquals(List.of("Tpa requests are now off.", "sound: BLOCK_NOTE_BLOCK_BASS 1.0 1.0",
                "Tpa requests are now on.", "sound: BLOCK_NOTE_BLOCK_PLING 1.0 1.0"), received("steve"));
    }

    @Test
    void tpatoggleResendsAndRefusesOtherWords() throws Exception {
        // Traced: on when already on gives already on, maybe is refused, OFF is taken as off, a
        // second off gives already off, and maybe is refused again, which makes five lines for
        // five commands.
        start("join steve", "steve /tpatoggle on", "steve /tpatoggle maybe", "steve /tpatoggle OFF",
                "steve /tpatoggle off", "steve /tpatoggle maybe");
        assertEquals(List.of("Tpa requests are already on.", "[Tpa] That option does not exist. Use on or off.",
                "Tpa requests are now off.", "Tpa requests are already off.",
                "[Tpa] That option does not exist. Use on or off."),
                received("steve").stream().filter(line -> !line.startsWith("sound:")).toList());
        // Two off commands still leave one UUID in the list.
        assertEquals(1, TpaDeluxe.Toggle.size());
        // With no argument onCommand returns false, so the usage line is shown.
        run("steve /tpatoggle");
        assertEquals("/tpatoggle <on|off>", received("steve").get(received("steve").size() - 1));
    }

    @Test
    void checkerRefusesWithItsOwnMessages() throws Exception {
        // carol joins world_nether; the others join the default world.
        start("join alice", "join steve", "join bob", "join carol world_nether");
        assertEquals(NOT_FOUND, tpa("alice", "nobody"));
        assertEquals("[Tpa] You cannot teleport to yourself.", tpa("alice", "alice"));
        assertEquals(NOT_FOUND, tpa("alice", "bob"));
        assertEquals(WORLD_ERROR, tpa("alice", "carol"));
        assertEquals("sent", tpa("alice", "steve"));
        run("steve /tpatoggle off");
        // Once steve turns tpa off, alice's request to him is refused, and steve himself cannot
        // send one.
        assertEquals("steve does not take tpa requests.", tpa("alice", "steve"));
        assertEquals(SELF_DISABLED, tpa("steve", "alice"));
        run("op alice");
        // As an op, alice passes both the world check and steve's toggle.
        assertEquals("sent", tpa("alice", "carol"));
        assertEquals("sent", tpa("alice", "steve"));
        // A stored request leaves EstadoActual false.
        assertFalse(TpaDeluxe.GetEstadoActual());
    }

    @Test
    void multiWorldsRefusesOnlyBlacklistedWorlds() throws Exception {
        // replace changes every Enable: false in config.yml to true; world_the_end is then
        // allowed, while world_nether is refused in either direction.
        edit("config.yml", "Enable: false", "Enable: true");
        start("join alice", "join steve world_the_end", "join carol world_nether");
        assertEquals("sent", tpa("alice", "steve"));
        assertEquals(WORLD_ERROR, tpa("alice", "carol"));
        assertEquals(WORLD_ERROR, tpa("carol", "alice"));
    }

    @Test
    void toggleFalseLeavesTpaToOps() throws Exception {
        // With Toggle false, non-ops cannot send requests and ops still can.
        edit("config.yml", "Toggle: true", "Toggle: false");
        start("join alice", "join steve");
        assertEquals(SELF_DISABLED, tpa("alice", "steve"));
        run("op alice");
        assertEquals("sent", tpa("alice", "steve"));
    }

    @Test
    void pendingRequestEndsWhenAPlayerTurnsTpaOffOrLeaves() throws Exception {
        // Turning tpa off ends the pending request within a second, tells both players and empties
        // the map.
        start("join alice", "join steve", "alice /tpa steve", "steve /tpatoggle off", "wait 1");
        assertTrue(received("alice").contains("[Tpa] Your request to steve ended: tpa was turned off."));
        assertTrue(received("steve").contains("[Tpa] The request from alice ended: tpa was turned off."));
        assertTrue(TpaDeluxe.tpa.isEmpty());
        // A tpahere from steve ends when steve quits, and alice, who is still online, is told.
        run("steve /tpatoggle on", "steve /tpahere alice", "quit steve", "wait 1");
        assertTrue(received("alice").contains("[Tpa] The request from steve ended: a player left."));
        assertTrue(TpaDeluxe.tpahere.isEmpty());
    }
}
