import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.paint.Color;

public class TournoiMapping implements Observer{
    // Valeurs attendues pour MENEUR : quand le message vaut exactement l'une d'elles,
    // le nom correspondant est coloré en vert et l'autre en noir, sinon les couleurs ne changent pas.
    // j1Name = Nom de Joueur1 / j2Name = Nom de Joueur2
    public static String J1_MENEUR = "fr.sample.acaciap.j1Meneur";
    public static String J2_MENEUR = "fr.sample.acaciap.j2Meneur";

    //Liens des Labels au Controller via fxml
    @FXML private Label j1Name;
    @FXML private Label j2Name;
    @FXML private Label currentJeuDesc;
    @FXML private Label currentJeuPoint;
    @FXML private Label j1JeuPoint;
    @FXML private Label j2JeuPoint;
    @FXML private Label j1SetPoint;
    @FXML private Label j2SetPoint;
    @FXML private Label j1MatchPoint;
    @FXML private Label j2MatchPoint;

    /*
        A chaque update, le mssg est affiché tel quel dans le Label correspondant au type,
        sauf pour MENEUR où il doit valoir J1_MENEUR ou J2_MENEUR
    */

    //Types d'information transmis par le Subject
    public enum InfoType{
        J1_NAME, J2_NAME, MENEUR, CURRENT_JEU_DESC, CURRENT_JEU_POINT,
        J1_JEU_POINT, J2_JEU_POINT, J1_SET_POINT, J2_SET_POINT, J1_MATCH_POINT, J2_MATCH_POINT
    }

    @FXML
    private void initialize(){
    }

    /**
     * Touches the Labels directly, so it must run on the JavaFX Application Thread once the scene
     * is shown, and only after the FXML has been loaded.
     */
    @Override
    public void update(String mssg, InfoType type) {
        // A null type throws a NullPointerException when the switch evaluates it.
        switch (type){
            case J1_NAME:
                this.j1Name.setText(mssg);
                break;

            case J2_NAME:
                this.j2Name.setText(mssg);
                break;

            case MENEUR:
                // Calling equals on mssg means a null message throws a NullPointerException here,
                // unlike the other branches, which simply pass null to setText.
                if(mssg.equals(J1_MENEUR)) {
                    this.j1Name.setTextFill(Color.GREEN);
                    this.j2Name.setTextFill(Color.BLACK);
                }
                if(mssg.equals(J2_MENEUR)) {
                    this.j1Name.setTextFill(Color.BLACK);
                    this.j2Name.setTextFill(Color.GREEN);
                }
                break;

            case CURRENT_JEU_DESC:
                this.currentJeuDesc.setText(mssg);
                break;

            case CURRENT_JEU_POINT:
                this.currentJeuPoint.setText(mssg);
                break;

            case J1_JEU_POINT:
                this.j1JeuPoint.setText(mssg);
                break;

            case J2_JEU_POINT:
                this.j2JeuPoint.setText(mssg);
                break;

            case J1_SET_POINT:
                this.j1SetPoint.setText(mssg);
                break;

            case J2_SET_POINT:
                this.j2SetPoint.setText(mssg);
                break;

            case J1_MATCH_POINT:
                this.j1MatchPoint.setText(mssg);
                break;

            case J2_MATCH_POINT:
                this.j2MatchPoint.setText(mssg);
                break;
        }
    }
}
