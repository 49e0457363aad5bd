/*
 * Launches the packaged jar in separate JVMs. The board is run with bad command lines, and each
 * run's exit code, standard output and standard error are checked. JSerialInterface is run as a
 * monitor on a pseudo-terminal pair, and the test waits until what the pair receives shows up in
 * its output.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Les deux programmes lancés depuis target/acaciap.jar comme le README l'indique (sous Xvfb)
 */
public class ProgrammesIT {

	/**
	 * The child JVMs use the same runtime as the test.
	 */
	static final String JAVA = System.getProperty("java.home") + "/bin/java";
	static final File JAR = new File("target/acaciap.jar").getAbsoluteFile();

	/** Lance le tableau avec ces arguments et rend son code de sortie, sa sortie et ses erreurs */
	static String[] tableau(String... args) throws Exception {
		// JavaFX modules come from target/lib, relative to the test's working directory.
		List<String> commande = new ArrayList<String>(Arrays.asList(JAVA, "--module-path", "target/lib",
				"--add-modules", "javafx.controls,javafx.fxml", "-jar", JAR.getPath()));
		commande.addAll(Arrays.asList(args));
		// Output goes to files, not pipes, so a child with unread output cannot block waitFor.
		File sortie = File.createTempFile("sortie", ".txt");
		File erreurs = File.createTempFile("erreurs", ".txt");
		Process p = new ProcessBuilder(commande).redirectOutput(sortie).redirectError(erreurs).start();
		int code = p.waitFor();
		return new String[] {"" + code, Files.readString(sortie.toPath()), Files.readString(erreurs.toPath())};
	}

	@Test
	public void verificationsDeLaLigneDeCommande() throws Exception {
		String[] r = tableau("--help");
		// --help prints the syntax on standard output; the bad cases below print to standard
		// error. Every case exits with 255.
		assertEquals("255", r[0]);
		assertTrue(r[1].contains("Syntaxe : java -jar acaciap.jar PORT VITESSE [--help]"));

		r = tableau("ttyV0");
		assertEquals("255", r[0]);
		assertTrue(r[2].contains("Syntaxe : java -jar acaciap.jar PORT VITESSE [--help]"));

		r = tableau("ttyV0", "vite");
		assertEquals("255", r[0]);
		assertTrue(r[2].contains("Erreur de lecture de la vitesse du port."));

		r = tableau("/dev/ttyAbsent", "9600");
		assertEquals("255", r[0]);
		assertTrue(r[2].contains("NoSuchPortException"));
	}

	@Test
	public void leMoniteurAfficheCeQueLePortEnvoie() throws Exception {
		PaireSerie paire = new PaireSerie("COM3");
		File sortie = new File(paire.dossier, "sortie.txt");
		// Runs in the pair's folder, where the COM3 link lives, with COM3 registered as a port
		// name.
		Process moniteur = new ProcessBuilder(JAVA, "-Dgnu.io.rxtx.SerialPorts=COM3", "-cp", JAR.getPath(), "JSerialInterface")
				.directory(paire.dossier).redirectOutput(sortie).start();
		try {
			String lu = "";
			// Each turn waits 50 ms, so a write every 20 turns repeats about once a second, for at
			// most 10 seconds.
			for (int i = 0; i < 200 && !lu.contains("bonjour"); i++) {
				// Ecrit chaque seconde, jusqu'à ce que le moniteur ait ouvert le port
				if (i % 20 == 0) {
					paire.ecrit("bonjour");
				}
				Thread.sleep(50);
				lu = Files.readString(sortie.toPath());
			}
			assertTrue(lu, lu.contains("bonjour"));
		} finally {
			// Stops both processes even when the assertion fails.
			moniteur.destroy();
			paire.ferme();
		}
	}
}
