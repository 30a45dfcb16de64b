/*
 * Runs each "## " section of sessions.txt as its own game process in a temporary folder. The text
 * before the first section is prefixed to every section, "=" lines are written as config before
 * start, plain lines are sent as input, and "+" lines are written after one output line has been
 * read. Each "> text" line must then appear in the output after the previous one.
 */
package com.od105.bossmusic;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.*;
import java.nio.file.*;
import java.util.Arrays;
import java.util.stream.Stream;

import org.junit.jupiter.api.*;

/** Each session of sessions.txt runs in a standin.Game; its "> text" lines must follow in the output. */
class GameTest {
	@TestFactory
	Stream<DynamicTest> sessions() throws IOException {
		// The first line of each section is the test's name; the rest follows the shared text from
		// sessions[0].
		String[] sessions = new String(GameTest.class.getResourceAsStream("/sessions.txt").readAllBytes()).split("## ");
		return Arrays.stream(sessions).skip(1).map(session -> DynamicTest.dynamicTest(session.lines().findFirst().get(),
				() -> play((sessions[0] + session.substring(session.indexOf('\n'))).split("\n"))));
	}

	// "= file text" is config written first; "+ file" is written once the game answered.
	static void play(String... lines) throws Exception {
		Path dir = Files.createTempDirectory("game");
		for (String line : lines) if (line.startsWith("=")) write(dir, line);
		// The process gets the temporary folder as its game directory and a sound length of 5
		// ticks.
		Process game = new ProcessBuilder("java", "-Dstandin.gameDir=" + dir, "-Dstandin.soundTicks=5", "-cp", System.getProperty("java.class.path"), "standin.Game").start();
		PrintStream in = new PrintStream(game.getOutputStream(), true);
		BufferedReader out = new BufferedReader(new InputStreamReader(game.getInputStream()));
		String seen = "";
		for (String line : lines) {
			// One output line is read before the file is written, so the change lands after the
			// game has answered.
			if (line.startsWith("+")) seen += out.readLine() + write(dir, line);
			else if (!line.matches("[=>].*")) in.println(line);
		}
		// Closing the input lets the game end, so reading the rest of its output terminates.
		in.close();
		seen += String.join("\n", out.lines().toList());
		int at = 0;
		for (String line : lines) {
			// Searching from the last match keeps expected lines in order; a literal "\n" in the
			// expectation stands for a line break.
			at = line.startsWith(">") ? seen.indexOf(line.substring(2).replace("\\n", "\n"), at) : at;
			assertTrue(at >= 0, line + "\nin:\n" + seen);
		}
	}

	static String write(Path dir, String line) throws IOException {
		// "= packs/a.json {...}" writes config/bossmusic/packs/a.json with everything after the
		// second space as its contents.
		Path file = dir.resolve("config/bossmusic/" + line.split(" ")[1]);
		Files.createDirectories(file.getParent());
		Files.writeString(file, line.substring(line.indexOf(' ', 2) + 1));
		return "\n";
	}
}
