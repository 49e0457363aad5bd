import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in de l'Arduino : une paire de pseudo-terminaux reliés par socat.
 * Le programme ouvre port, et ce qui est écrit dans autreBout lui arrive.
 */
public class PaireSerie {

	final File dossier;
	final File port;
	final File autreBout;
	private final Process socat;

	public PaireSerie(String nomDuPort) throws Exception {
		dossier = Files.createTempDirectory("paire").toFile();
		port = new File(dossier, nomDuPort);
		autreBout = new File(dossier, "ttyV1");
		socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + port, "pty,raw,echo=0,link=" + autreBout).start();
		for (int i = 0; i < 100 && !(port.exists() && autreBout.exists()); i++) {
			Thread.sleep(50);
		}
	}

	/** Envoie des octets comme l'Arduino */
	public void ecrit(String octets) throws IOException {
		FileOutputStream sortie = new FileOutputStream(autreBout);
		sortie.write(octets.getBytes("US-ASCII"));
		sortie.close();
	}

	public void ferme() {
		socat.destroy();
	}
}
