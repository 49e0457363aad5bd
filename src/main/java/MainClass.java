/*
 * Runs a full-screen JavaFX scoreboard for a two-player match. It loads the view, builds a Tournoi
 * whose observer is the FXML controller, then scores points through the current Jeu of the current
 * Set of the current Match. Points come from key presses and from characters read on a serial
 * port. Both paths call the same marque chain and replace a finished tournament with a new one.
 * main must store the arguments before launch, because start reads them to open the port.
 */
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;

import java.io.IOException;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

public class MainClass extends Application {
	
	/**
	 * The key handler loops over j1Key's length and indexes j2Key with the same counter, so j2Key
	 * must be at least as long as j1Key.
	 */
	private String[] j2Key = {"a", "z", "e", "r", "t", "q", "s", "d" , "f", "w", "x", "c", "v"};
	private String[] j1Key = {"y", "u", "i", "o", "p", "h", "j", "k", "l", "m", "b", "n", ","};
	
	private Stage stagePrincipal;
    private AnchorPane conteneurPrincipal;
    
    /**
     * Static because launch creates the Application instance itself, so main can only hand the
     * arguments over through a static field.
     */
    static String[] mArgs;
    
    TournoiMapping controleur;
    Tournoi t;
    Joueur ant;
    Joueur thib;
    
    
    public static void setArgs(String[] args) {
    	mArgs = args;
    } 
	
	@Override
    public void start(Stage primaryStage) {
        this.stagePrincipal = primaryStage;
        this.stagePrincipal.setTitle("Acaciap");
        this.stagePrincipal.setFullScreen(true);
        // NO_MATCH means no key combination leaves full screen.
        this.stagePrincipal.setFullScreenExitKeyCombination(KeyCombination.NO_MATCH);

        initialisationConteneurPrincipal();
        
        // The port is opened only after the scene and tournament exist, since serial callbacks use
        // t, ant, thib and controleur.
        connectArduinoPort(mArgs);
    }
 
    /**
     * Initialise le conteneur princpal
     */
    private void initialisationConteneurPrincipal() {
    	
        FXMLLoader loader = new FXMLLoader();
        loader.setLocation(MainClass.class.getResource("view.fxml"));
        
        try {
        	
            conteneurPrincipal = loader.load();
            
            Scene scene = new Scene(conteneurPrincipal);
            this.stagePrincipal.setScene(scene);
            stagePrincipal.show();
            
            
            // The controller is only available after load and serves as the Observer for every
            // rencontre.
            controleur = loader.getController();
      
            
            ant = new Joueur("Lucas");
            thib = new Joueur("Hugo");
            // ant is both the first player and the one who starts as meneur.
            t = new Tournoi(ant, thib, ant, controleur);
            t.updateObserver();
            
            scene.setOnKeyPressed(new EventHandler<KeyEvent>() {

				@Override
				public void handle(KeyEvent event) {
					
					// A typed character matching an entry of j1Key scores for ant, and one
					// matching j2Key scores for thib.
					for (int i = 0; i < j1Key.length; i++) {
						if (event.getText().equals(j1Key[i])) {
							 t.getCurrentMatch().getCurrentSet().getCurrentJeu().marque(ant);
						}
						
						if (event.getText().equals(j2Key[i])) {
							 t.getCurrentMatch().getCurrentSet().getCurrentJeu().marque(thib);
						}
					}
					// Comme sur le port série, un tournoi gagné laisse la place à un nouveau
					if (t.isFini) {
						t = new Tournoi(ant, thib, ant, controleur);
						t.updateObserver();
					}
					
				}
            	
            });
            
            
        } catch (IOException e) {
            e.printStackTrace();
        }
        
    }
    
    private void connectArduinoPort(String[] args) {
		
		
		// --help anywhere in the arguments prints usage and exits before any parsing.
		for (String word : args) {
			//Si l'argument est --help
			if (word.equals("--help")) {
				System.out.println("Programme de comptage des points au ping-pong");
				System.out.println("Syntaxe : java -jar acaciap.jar PORT VITESSE [--help]");
				//Terminaison du programme
				System.exit(-1);
			}
		}
		
		/* == Lecture des arguments de ligne de commande ==*/
		
		int baudrate = 0;
		//Récupération du baudrate si un argument lui est passé en paramètre
		if (args.length == 2) {
			// Exactly two arguments are required, the port name then the speed. For example,
			// "COM3" "9600" gives baudrate 9600, while any other count or a non-integer speed
			// exits with -1.
			try {
				baudrate = Integer.parseInt(args[1]);
			} catch (NumberFormatException e) {
				System.err.println("Erreur de lecture de la vitesse du port.");
				errorSyntaxe();
				System.exit(-1);
			}
		} else {
			errorSyntaxe();
			System.exit(-1);
		}
		
		try {
			//Connexion au port
			final JSerialInterface serialInterface = new JSerialInterface();
			// This throws if the port is absent, busy, not serial or rejects the speed, and the
			// catch below then ends the program.
			final SerialPort serialPort = serialInterface.connect(args[0], baudrate);
			
			serialPort.addEventListener(new SerialPortEventListener() {

				@Override
				public void serialEvent(SerialPortEvent event) {
					int data;
					try {
						//Tant qu'il a des octets dans le flux
						while ((data = serialPort.getInputStream().read()) > -1){
							
							//'t' : point pour le premier joueur
							if (data == 't') {
								// serialEvent runs off the FX thread, so each point is posted with
								// runLater and the tournament and display change only on the FX
								// thread. Bytes other than 't' and 'a' are ignored.
								Platform.runLater(
								new Runnable() {

									@Override
									public void run() {

										t.getCurrentMatch().getCurrentSet().getCurrentJeu().marque(ant);
										if (t.isFini) {
							            	t = new Tournoi(ant, thib, ant, controleur);
							            	t.updateObserver();
							            }
										
									}
									
								});
								
							}

							
							//'a' : point pour le second joueur
							if (data == 'a') {
								Platform.runLater(
								new Runnable() {

									@Override
									public void run() {

										t.getCurrentMatch().getCurrentSet().getCurrentJeu().marque(thib);
										if (t.isFini) {
							            	t = new Tournoi(ant, thib, ant, controleur);
							            	t.updateObserver();
							            }
										
									}
									
								});
							}
							
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
			});
			//Un évènement sera levé quand des données seront disponible
			serialPort.notifyOnDataAvailable(true);
			
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(-1);
		}
	}

    private void errorSyntaxe() {
		System.err.println("Syntaxe : java -jar acaciap.jar PORT " +
		"VITESSE [--help]");
	}
    
    public static void main (String[] args) {
    	setArgs(args);
    	// launch blocks until the application exits.
    	launch(args);
    }
}
