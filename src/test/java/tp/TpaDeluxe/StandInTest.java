package tp.TpaDeluxe;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Starts the stand-in server in a new folder and types console lines, as the README does. */
abstract class StandInTest {

    @TempDir
    File root;
    StandInServer server;

    /**
     * These maps and the flag are static and outlive a server, so each test starts them empty.
     */
    @BeforeEach
    void clearStaticState() {
        TpaDeluxe.tpa.clear();
        TpaDeluxe.tpahere.clear();
        TpaDeluxe.Toggle.clear();
        TpaDeluxe.SetEstadoActual(true);
    }

    /** Puts a default file of the plug-in into its data folder, with one text replaced. */
    void edit(String file, String from, String to) throws IOException {
        File out = new File(root, "plugins/TpaDeluxe/" + file);
        // An existing copy is edited, so edits made after a start build on the files that server
        // wrote.
        String text = out.exists() ? Files.readString(out.toPath())
                : new String(getClass().getClassLoader().getResourceAsStream(file).readAllBytes(), StandardCharsets.UTF_8);
        // Fails when the text is missing, so no edit is silently lost.
        assertTrue(text.contains(from), from);
        out.getParentFile().mkdirs();
        Files.writeString(out.toPath(), text.replace(from, to));
    }

    void start(String... lines) throws Exception {
        server = new StandInServer(root);
        run(lines);
    }

    void run(String... lines) {
        for (String line : lines) {
            server.run(line);
        }
    }

    List<String> received(String name) {
        return server.player(name).received;
    }
}
