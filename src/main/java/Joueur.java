import javax.swing.ImageIcon;

/**
 * Classe représentant un joueur
 */
public class Joueur {
	
	/**
	 * Nom du joueur
	 */
	private String mName;
	/**
	 * Image du joueur
	 */
	private ImageIcon mImage;
	
	/**
	 * Constructeur de la classe
	 * @param name Nom du joueur
	 * @param image Image du joueur
	 */
	public Joueur(String name, ImageIcon image) {
		// Joueur does not override equals, so players are compared by reference. Score lookups and
		// leader checks work only with these same two objects.
		mName = name;
		mImage = image;
	}
	
	/**
	 * Constructeur de la classe
	 * @param name Nom du joueur
	 */
	public Joueur(String name) {
		// The image stays null until setImage is called.
		this(name, null);
	}
	
	/**
	 * Accesseur de l'image du joueur
	 * @return l'image du joueur
	 */
	public ImageIcon getImage() {
		return mImage;
	}

	/**
	 * Mutateur de l'image du joueur
	 * @param image nouvelle image
	 */
	public void setImage(ImageIcon image) {
		mImage = image;
	}

	/**
	 * Accesseur du nom du joueur
	 * @return le nom du joueur
	 */
	public String getName() {
		return mName;
	}

	/**
	 * Mutateur du nom du joueur
	 * @param name Nouveau nom
	 */
	public void setName(String name) {
		mName = name;
	}

}
