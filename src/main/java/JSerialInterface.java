import gnu.io.CommPort;
import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.util.TooManyListenersException;

/**
* Petite interface pour port série<br>
* Ce programme simple affiche sur la sortie standard
* les caractères lus sur un port série.
*/
 public class JSerialInterface {
	 /**
	  * Objet représentant le port série
	  */
	private SerialPort serialPort;
	
	/**
	 * programme principal
	 * @param cmdArgs Arguments lus en ligne de commande (ignorés)
	 */
	public static void main(String[] cmdArgs) {
		//Arguments fixés en dur, ceux de la ligne de commande ne sont pas lus
		String[] args = {"COM3", "9600"};
		 
		// Any "--help" argument prints the usage and ends the process with status -1 before any
		// port is touched.
		for (String word : args) {
			//Si l'argument est --help
			if (word.equals("--help")) {
				System.out.println("Petite interface pour port série écrite en Java");
				System.out.println("Syntaxe : java -jar JSerialInterface.jar PORT VITESSE [--help]");
				System.out.println("\nPour fermer le port, il faut taper le caractère '$'");
				System.out.println("Tout catactère en entée sera écrit dans le port et tout caractère lu dans le port sera écrit en sortie.");
				//Terminaison du programme
				System.exit(-1);
			}
		}
		
		/* == Lecture des arguments de ligne de commande ==*/
		
		int baudrate = 0;
		//Récupération du baudrate si un argument lui est passé en paramètre
		if (args.length == 2) {
			// Exactly two arguments are expected, the port name and then the speed. A speed that
			// is not an integer, or any other argument count, ends the process with status -1.
			try {
				baudrate = Integer.parseInt(args[1]);
			} catch (NumberFormatException e) {
				System.err.println("Erreur de lecture de la vitesse du port");
				System.err.println("Syntaxe : java -jar JSerialInterface.jar PORT " +
				"VITESSE [--help]");
				System.exit(-1);
			}
		} else {
			System.err.println("Syntaxe : java -jar JSerialInterface.jar PORT " +
			"VITESSE [--help]");
			System.exit(-1);
		}
		
		try {
			//Connexion au port
			final JSerialInterface serialInterface = new JSerialInterface();
			// connect opens the port under this class's name as owner and waits up to 2000 ms if
			// it is held. It then sets 8 data bits, 1 stop bit and no parity.
			final SerialPort serialPort = serialInterface.connect(args[0], baudrate);
			
			// The serial library calls this listener each time data arrives. It drains every byte
			// available and prints each one as a character.
			serialPort.addEventListener(new SerialPortEventListener() {

				@Override
				public void serialEvent(SerialPortEvent event) {
					int data;
					try {
						//Tant qu'il a des octets dans le flux
						while ((data = serialPort.getInputStream().read()) > -1){
							//Ecriture des données sortant du port sur l'écran
							System.out.print((char) data);
						}
					} catch (IOException e) {
						// A read failure ends the whole process, not just this listener.
						e.printStackTrace();
						System.exit(-1);
					}
				}
			});
			//Un évènement sera levé quand des données seront disponible
			serialPort.notifyOnDataAvailable(true);
			
			
		} catch (Exception e) {
			// A failure to open or configure the port is only printed, and main then returns with
			// no port open.
			e.printStackTrace();
		}
		
		
		
	}
	
	
	/**
	 * Connexion à un port
	 * @param portName nom du port
	 * @param baudrate vitesse du port
	 * @return Object SerialPort représentant le port accédé
	 * @throws NoSuchPortException
	 * @throws PortInUseException
	 * @throws UnsupportedCommOperationException
	 * @throws IOException
	 * @throws TooManyListenersException
	 * @throws isNotSerialPortException 
	 */
	public SerialPort connect(String portName, int baudrate) 
		throws NoSuchPortException, PortInUseException, 
		UnsupportedCommOperationException, IOException, TooManyListenersException 
		, isNotSerialPortException {
		//Récupération de l'identifiant qui est lié au nom du port
		CommPortIdentifier portIdentifier = 
			CommPortIdentifier.getPortIdentifier(portName);
		//Connexion au port
		CommPort commPort = portIdentifier.open(this.getClass().getName(), 2000);
		//Si le port est bien une interface série
		if (commPort instanceof SerialPort) {
			//Assignation de l'objet SerialPort
			serialPort = (SerialPort) commPort;
			//Paramètrage du port
			try {
				serialPort.setSerialPortParams(baudrate, 
					SerialPort.DATABITS_8, SerialPort.STOPBITS_1, 
					SerialPort.PARITY_NONE);
			} catch (UnsupportedCommOperationException e) {
				serialPort.close();
				throw e;
			}
			// The port is also kept in the field, so getSerialPort returns this same object
			// afterwards.
			return serialPort;

		} else {
			//Lancement d'une exception
			commPort.close();
			throw new isNotSerialPortException();
		}
	}


	

	/**
	 * Accesseur de l'objet SerialPort connecté
	 * @return l'objet SerialPort connecté
	 */
	public SerialPort getSerialPort() {
		// This is null until connect has succeeded once.
		return serialPort;
	}

	/**
	 * Classe d'exception
	 */
	public class isNotSerialPortException extends Exception {

		/**
		 * Constructeur de l'exception
		 * @param msg Message affiché à la levée de l'exception
		 */
		public isNotSerialPortException(String msg) {
			// This is an inner, non-static class, so every instance needs an enclosing
			// JSerialInterface. connect throws it when the opened port is not a serial one.
			super(msg);
		}
		
		/**
		 * Constructeur de l'exception
		 */
		public isNotSerialPortException() {
			
		}
		
	}
	
}
