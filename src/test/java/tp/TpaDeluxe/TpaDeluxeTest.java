/*
 * Checks that enabling the plugin writes its three default files and that /tpa with no name
 * answers only with the usage line from plugin.yml.
 */
package tp.TpaDeluxe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

class TpaDeluxeTest extends StandInTest {

    @Test
    void startWritesTheDefaultFilesAndCommandsAnswer() throws Exception {
        start("join alice", "alice /tpa");
        // server.plugin is the class that plugin.yml names as main.
        assertInstanceOf(TpaDeluxe.class, server.plugin);
        for (String file : List.of("config.yml", "messages.yml", "sounds.yml")) {
            assertTrue(new File(server.plugin.getDataFolder(), file).isFile(), file);
        }
        assertEquals(List.of("/tpa <player>"), received("alice"));
    }
}
