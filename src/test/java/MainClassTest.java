/*
 * Runs the real board: the JavaFX toolkit is started once, and MainClass is built on a Stage and
 * fed by a pseudo-terminal pair made with socat. Every read or change of the scene goes through
 * surFx, so it runs on the FX thread while the test thread waits. Tests run in name order and
 * share the static paire, tableau and stage. The two scoring tests first install a fresh
 * tournament, so points from one test do not carry into the next. Scoring comes in either as bytes
 * written to the pair or as synthetic key presses.
 */
import static org.junit.Assert.*;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.control.Label;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Le tableau tel que MainClass le monte, sur un port socat, dans la JVM du test (sous Xvfb)
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainClassTest {

	static PaireSerie paire;
	static MainClass tableau;
	static Stage stage;

	@BeforeClass
	public static void ouvreLeTableau() throws Exception {
		paire = new PaireSerie("ttyV0");
		// Registers the pty link path as a serial port name before MainClass opens it.
		System.setProperty("gnu.io.rxtx.SerialPorts", paire.port.getPath());
		// The toolkit may be started only once per JVM, so this sits in the class setup; the empty
		// runnable only starts it.
		Platform.startup(() -> {});
		MainClass.setArgs(new String[] {paire.port.getPath(), "9600"});
		surFx(() -> {
			tableau = new MainClass();
			stage = new Stage();
			tableau.start(stage);
			return null;
		});
	}

	@AfterClass
	public static void fermeLeTableau() {
		paire.ferme();
	}

	/**
	 * Must not be called from the FX thread: the task would be queued behind the caller and get
	 * would time out after 10 seconds. Failures inside the action come back as ExecutionException.
	 */
	static <T> T surFx(Callable<T> action) throws Exception {
		FutureTask<T> tache = new FutureTask<T>(action);
		Platform.runLater(tache);
		return tache.get(10, TimeUnit.SECONDS);
	}

	static Label label(String id) throws Exception {
		// A missing id gives null, and a node that is not a Label fails the cast.
		return surFx(() -> (Label) stage.getScene().lookup("#" + id));
	}

	static String texte(String id) throws Exception {
		Label label = label(id);
		// Trimmed because some labels carry padding, e.g. currentJeuDesc starts as " pour Lucas".
		return surFx(() -> label.getText().trim());
	}

	/** Un nouveau tournoi, comme MainClass en démarre un après un tournoi gagné */
	static void nouveauTournoi() throws Exception {
		surFx(() -> {
			// Calling updateObserver pushes the starting values to the labels at once.
			tableau.t = new Tournoi(tableau.ant, tableau.thib, tableau.ant, tableau.controleur);
			tableau.t.updateObserver();
			return null;
		});
	}

	@Test
	public void leTableauSOuvreAZero() throws Exception {
		assertEquals("Acaciap", stage.getTitle());
		assertEquals("Lucas", texte("j1Name"));
		assertEquals("Hugo", texte("j2Name"));
		assertEquals(Color.GREEN, label("j1Name").getTextFill());
		assertEquals("0/5", texte("currentJeuPoint"));
		assertEquals(" pour Lucas", label("currentJeuDesc").getText());
		// The id is passed as the message so a failure names the label.
		for (String id : new String[] {"j1JeuPoint", "j2JeuPoint", "j1SetPoint", "j2SetPoint", "j1MatchPoint", "j2MatchPoint"}) {
			assertEquals(id, "0", texte(id));
		}
	}

	@Test
	public void lesOctetsDuPortMarquentEtUnTournoiGagneRecommence() throws Exception {
		nouveauTournoi();
		final boolean[] matchGagne = {false};
		Label matchs = label("j1MatchPoint");
		surFx(() -> {
			// Records any moment the counter reads "1", because the new tournament resets it to
			// "0" before polling may look; once set, the OR keeps it true.
			matchs.textProperty().addListener((o, avant, apres) -> matchGagne[0] |= apres.trim().equals("1"));
			return null;
		});
		// 52 points gagnent le tournoi pour Lucas, puis un point pour Hugo dans le nouveau
		paire.ecrit("t".repeat(52) + "a");
		// Polls for at most 200 × 50 ms, about 10 seconds.
		for (int i = 0; i < 200; i++) {
			if (matchGagne[0] && texte("j1MatchPoint").equals("0") && texte("currentJeuDesc").equals("pour Hugo")) {
				break;
			}
			Thread.sleep(50);
		}
		assertTrue(matchGagne[0]);
		assertEquals("0", texte("j1MatchPoint"));
		assertEquals("1/5", texte("currentJeuPoint"));
		assertEquals("pour Hugo", texte("currentJeuDesc"));
	}

	@Test
	public void lesTouchesMarquent() throws Exception {
		nouveauTournoi();
		// Chaque touche marque un point : 13 points gagnent un set
		tape("yuiophjklmbn,");
		assertEquals("1", texte("j1SetPoint"));
		tape("azertqsdfwxcv");
		assertEquals("1", texte("j2SetPoint"));
	}

	static void tape(String touches) throws Exception {
		for (final char c : touches.toCharArray()) {
			surFx(() -> {
				// Each press runs and is waited for on the FX thread, so the assertions after tape
				// see its effect.
				Event.fireEvent(stage.getScene(), new KeyEvent(KeyEvent.KEY_PRESSED, "" + c, "" + c, KeyCode.UNDEFINED, false, false, false, false));
				return null;
			});
		}
	}
}
