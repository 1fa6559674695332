import static Command.ClanClass.*;
import static org.junit.Assert.*;

import java.io.*;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.*;

public class ClanTest {
	@Before
	public void clear() {
		cfg = new YamlConfiguration();
	}

	static void join(String clan, String... users) {
		cfg.set("clans." + clan + ".tag", clan);
		cfg.set("clans." + clan + ".leader", List.of(users[0]));
		for (String user : users) {
			cfg.set("users." + user + ".clan", clan);
		}
	}

	static String run(String... lines) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
		System.setOut(new PrintStream(printed));
		try {
			Server.main(null);
		} catch (Exception e) {
			throw new AssertionError(e);
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	public void start() {
		assertEquals("[DevClan] wurde Aktiviert\n[DevClan] wurde Deaktiviert\n", run());
		assertNotNull(Server.server.commands.get("c").executor);
		assertNotNull(Server.server.commands.get("=").executor);
	}

	@Test
	public void killCountsAndSaves() {
		run("kill bob alice", "kill bob");
		cfg = YamlConfiguration.loadConfiguration(new File("plugins/AMDS", "clans.yml"));
		assertEquals(1, cfg.getInt("users.bob.deaths"));
		assertEquals(1, cfg.getInt("users.alice.kills"));
	}

	@Test
	public void noFriendlyFire() {
		join("Wolves", "alice", "bob");
		join("Bears", "carol");
		String out = run("hit bob alice", "hit carol alice", "hit dave alice", "hit alice dave");
		assertTrue(out.contains("true\ncancelled: false\ncancelled: false\ncancelled: false\n"));
	}

	@Test
	public void noHarmfulPotionsOnClanMates() {
		join("Wolves", "alice", "bob");
		String out = run("splash alice POISON:676:0 alice bob carol", "splash alice SLOW:100:0 bob");
		assertTrue(out.contains("alice 1.0\nbob 0.0\ncarol 1.0\nbob 1.0\n"));
	}
}
