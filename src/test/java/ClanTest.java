/*
 * Runs the plugin end to end through Server.main with the statically imported cfg as its
 * configuration. Each test may seed clans with join, then feeds typed lines through run and
 * asserts on the captured console text or on cfg afterwards. The @Before reset keeps seeded clans
 * from leaking between tests.
 */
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

	/**
	 * Makes the first user the only leader and sets no mods, then points each user at the clan;
	 * join("Wolves", "alice", "bob") gives clans.Wolves.tag Wolves, leader [alice], and
	 * users.alice.clan and users.bob.clan Wolves. At least one user is needed, or users[0] throws.
	 */
	static void join(String clan, String... users) {
		cfg.set("clans." + clan + ".tag", clan);
		cfg.set("clans." + clan + ".leader", List.of(users[0]));
		for (String user : users) {
			cfg.set("users." + user + ".clan", clan);
		}
	}

	/**
	 * Joins the lines into stdin, so main reads one per line, and buffers stdout. The finally
	 * block restores stdout even when main throws, and any exception becomes an AssertionError
	 * that fails the test.
	 */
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
		// The pattern needs exactly the enable line, one reply starting with /c create for the
		// bare /c and one for the = label, then the disable line.
		String out = run("alice /c", "bob /= create Wolves");
		assertTrue(out.matches("\\[DevClan] wurde Aktiviert\n\\[alice] /c create.*\n\\[bob] /= create.*\n\\[DevClan] wurde Deaktiviert\n"));
	}

	@Test
	public void killCountsAndSaves() {
		// The first line sets alice as bob's killer and the second has no killer. Reloading cfg
		// from plugins/AMDS/clans.yml checks the values were written to the file, and one death
		// for bob means the killer-less death is not counted.
		run("kill bob alice", "kill bob");
		cfg = YamlConfiguration.loadConfiguration(new File("plugins/AMDS", "clans.yml"));
		assertEquals(1, cfg.getInt("users.bob.deaths"));
		assertEquals(1, cfg.getInt("users.alice.kills"));
	}

	@Test
	public void noFriendlyFire() {
		join("Wolves", "alice", "bob");
		join("Bears", "carol");
		// The order is victim, then damager. Only bob hit by his clan mate alice is cancelled;
		// hits across clans or involving clanless dave are not.
		String out = run("hit bob alice", "hit carol alice", "hit dave alice", "hit alice dave");
		assertTrue(out.contains("true\ncancelled: false\ncancelled: false\ncancelled: false\n"));
	}

	@Test
	public void noHarmfulPotionsOnClanMates() {
		join("Wolves", "alice", "bob");
		// Lines read thrower, TYPE:duration:amplifier, then targets. The expected intensities are
		// 0.0 only for the clan mate bob hit by POISON; the thrower alice keeps 1.0, and SLOW
		// leaves bob at 1.0.
		String out = run("splash alice POISON:676:0 alice bob carol", "splash alice SLOW:100:0 bob");
		assertTrue(out.contains("alice 1.0\nbob 0.0\ncarol 1.0\nbob 1.0\n"));
	}

	@Test
	public void createInviteAccept() {
		// bob's lowercase wolves is refused too, alice cannot found a second clan and carol has
		// nothing to accept. bob then accepts through the = label, so the info line lists both
		// members under the tag WLF.
		String out = run("alice /c create Wolves WLF", "bob /c create wolves W", "alice /c create Bears B", "carol /c accept",
				"alice /c invite bob", "bob /= accept", "bob /c info Wolves");
		assertTrue(out.contains("schon\n[alice] Du bist schon in einem Clan\n[carol] Du hast keine"));
		assertTrue(out.contains("[WLF] Leader: [alice] Mods: [] Mitglieder: [alice, bob]"));
	}

	@Test
	public void rightsKickPromoteLeave() {
		join("Wolves", "alice", "bob", "carol", "dave");
		// bob's first kick is refused and works only after promotion. The leader cannot leave,
		// bob's leave also clears him from the mods, and erin never had a clan.
		String out = run("bob /c kick carol", "alice /c promote bob", "bob /c kick carol", "alice /c leave", "bob /c leave", "erin /c leave");
		assertTrue(out.contains("[bob] Dazu hast du keine Rechte\n"));
		assertTrue(out.contains("[alice] Der Leader kann nur /c delete\n[bob] bob ist nicht mehr im Clan\n[erin] Du bist in keinem Clan"));
		assertEquals(List.of("alice", "dave"), getAllUsers("Wolves"));
		assertEquals(List.of(), cfg.getStringList("clans.Wolves.mods"));
	}

	@Test
	public void deleteAndTop() {
		join("Wolves", "alice", "bob");
		join("Bears", "carol");
		// carol kills alice and bob, so Bears reads 2 kills, 0 deaths, 2.0 and Wolves 0, 2, 0.0.
		// Only the leader alice can delete, and that also clears bob's membership.
		String out = run("kill alice carol", "kill bob carol", "dave /c top", "bob /c delete", "alice /c delete");
		assertTrue(out.contains("Bears:2:0:2.0\nWolves:0:2:0.0\n[bob] Dazu"));
		assertNull(getClan("bob"));
		assertNull(getClanTag("Wolves"));
	}
}
