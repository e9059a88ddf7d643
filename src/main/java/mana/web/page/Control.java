package mana.web.page;

import mana.lang.LangInteger;
import mana.lang.LangString;
import mana.lang.event.EventArgs;
import mana.lang.event.EventHandler;
import mana.lang.reflection.ObjectProbe;
import mana.web.html.HtmlTextWriter;

/**
 * Représente une classe de base définissant les propriétés, les méthodes et les événements communs pour tous
 * les composants ASP.NET Web Forms.
 */
public abstract class Control {
	/**
	 * Représente le caractère utilisé pour séparer les identificateurs des composants imbriqués.
	 */
	public static final char SeparatorChar = '$';

	/**
	 * Représente le caractère utilisé pour séparer les éléments de nom composite.
	 */
	public static final char NameSeparatorChar = '_';

	/**
	 * Représente le préfixe de nomenclature pour les composants automatiques.
	 */
	public static final String AutomaticNamePrefix = "_ctl";

	/**
	* Nombre d'éléments de la liste des composants automatiques.
	*/
	private static final int AutomaticNameCount = 128;

	/**
	* Champs statiques de la classe.
	*/
	private static final ControlStaticFields staticFields = new ControlStaticFields();

	/**
	* Nom du composant.
	*/
	private String name;

	/**
	* Nom unique du composant.
	*/
	private String uniqueName;

	/**
	* Objet de la source des données liées au cmposant.
	*/
	private Object dataObject;

	/**
	* Composant parent.
	*/
	private Control parent;

	/**
	* Page du composant.
	*/
	private Page page;

	/**
	* Composant contenant.
	*/
	private Control namingContainer;

	/**
	* Collection de composants.
	*/
	private ControlCollection controls;

	/**
	* Gestionnaire d'évèment de chargement.
	*/
	private EventHandler onLoad;

	/**
	* Gestionnaire d'évèment de pré-rendu.
	*/
	private EventHandler onPreRender;

	/**
	* Indique si le chargement des données est valide.
	*/
    private boolean dataOnLoaded;

	/**
    * Champ occasionnel de la classe.
    */
	private ControlOccasionalFields occasionalFields;

	/**
     * Construit une nouvelle instance.
     */
    public Control() {
    	name = "";
    }

	/**
	 * Obtient une valeur indiquant si le composant spécifié contient des contrôles enfants.
	 */
	public boolean hasControls() {
		// Returns true only when a collection exists and holds at least one child. Calling this
		// never creates the collection.
		if (controls != null && controls.count() >= 1) {
			return true;
		}
		return false;
	}

	/**
	 * Recherche un composant par son nom.
	 */
	public Control findControl(String name) {
		// Depth-first search: this control first, then each child's subtree in order. The first
		// match wins, and null means no match.
		if (LangString.equals(this.name, name)) {
			return this;
		}
		if (hasControls()) {
			int count = controls.count();
			for (int i = 0; i < count; i++) {
				Control ctrl = controls.get(i).findControl(name);
				if (ctrl != null) {
					return ctrl;
				}
			}
			return null;
		}
		return null; 
	}

	/**
	 * Rend le composant dans le format de balisage HTML.
	 */
	public void render(HtmlTextWriter writer) {
		renderChildren(writer);
	}

	/**
	 * Charge les données dans le composant.
	 */
	public void loadData()  {
		// Children load before this control's own data member. dataOnLoaded is set even when there
		// is no data object.
		if (hasControls()) {
			int count = controls.count();
			for (int i = 0; i < count; i++) {
				controls.get(i).loadData();
			}
		}
		if (dataObject != null) {
			loadDataMember(dataObject);
		}
		dataOnLoaded = true;
	}

	/**
   	 * Charge la donnée spécifiée dans le membre correspondant du composant.  
   	 */
	public void loadDataMember(Object dataObject) {
		if (hasControls()) {
			int count = controls.count();
			for (int i = 0; i < count; i++) {
				controls.get(i).loadDataMember(dataObject);
			}
		}
	}

	/**
	 * Sauve les données du composant.
	 */
	public void saveData()  {
		// Children save first, then this control's own data object.
		if (hasControls()) {
			int count = controls.count();
			for (int i = 0; i < count; i++) {
				controls.get(i).saveData();
			}
		}
		if (dataObject != null) {
			saveDataMember(dataObject);
		}
	}

	/**
   	 * Sauve la donnée spécifiée depuis le membre correspondant du composant.  
   	 */
	public void saveDataMember(Object dataObject) {
		if (hasControls()) {
			int count = controls.count();
			for (int i = 0; i < count; i++) {
				controls.get(i).saveDataMember(dataObject);
			}
		}
	}

	/**
	 * Charge l'état d'affichage enregistré.
	 */
	protected void loadViewState(String state)  { }

	/**
	 * Enregistre les modifications, opérées sur l'état d'affichage du composant depuis qu'il a été envoyé au serveur.
	 */
	protected String saveViewState()  {
		return null; 
	}

	/**
	 * Object le nom du composant.
	 */
	public String getName() {
		return name;
	} 

	/**
	 * Définit le nom du composant.
	 */
    public void setName(String value) {
		name = value;
	} 

	/**
	 * Obtient le nom unique du composant.
	 */
	public String getUniqueName()  {
		// The unique name is cached only once it is built from a naming container. With no
		// container, or when the container's unique name is empty, the plain name is returned
		// uncached and recomputed on the next call.
		if (uniqueName == null) {
			Control namingParent = getNamingContainer();
			if (namingParent == null) {
				return name;
			}
			if (LangString.isNullOrEmpty(name)) {
				generateAutomaticName();
			}
			// Controls whose container is the page keep their plain name. Deeper controls get the
			// container's unique name prepended with no separator, e.g. "grid1" and "ctl03" give
			// "grid1ctl03".
			if (getPage() == namingParent) {
				uniqueName = name;
			}
			else {
				String parentName = namingParent.getUniqueName();
				if (LangString.getLength(parentName) == 0) {
					return name;
				}
				uniqueName = new StringBuilder(parentName).append(name).
					toString();
			}
		}
		return uniqueName;
	}

	/**
	 * Object l'objet de la source des données liées au cmposant.
	 */
	public Object getDataObject() {
		return dataObject;
	} 

	/**
	 * Définit l'objet de la source des données liées au cmposant.
	 */
    public void setDataObject(Object value) {
		dataObject = value;
	} 

	/**
	 * Obtient la page contenant le composant.
	 */
	public Page getPage() {
		// The page is taken from the parent on first need and cached.
		if (page == null && parent != null) {
			page = parent.getPage();
		}
		return page;
	}

	/**
	 * Obtient le composant parent du composant en cours.
	 */
	public Control getParent() {
		return parent;
	}

	/**
	 * Obtient une référence au composant du composant serveur le plus proche implémentant l'interface INamingContainer.
	 */
	public Control getNamingContainer() {
			// The naming container is the nearest ancestor implementing INamingContainer. It is
			// found once and cached, and it stays null when there is none.
			if (namingContainer == null && getParent() != null) {
				Control ctrl = getParent();
				if (ctrl instanceof INamingContainer) {
					namingContainer = ctrl;
				}
				else {
					namingContainer = ctrl.getNamingContainer();
				}
			}
			return namingContainer;
	}

	/**
	 * Obtient une référence à la collection de composants enfants.
	 */
	public ControlCollection getControls() {
		// Created on first request, so a control with no children never allocates a collection.
		if (controls == null) {
			controls = createControlCollection();
		}
		return controls;
	}

	public EventHandler getOnLoad() {
		return onLoad; 
	}
	public void setOnLoad(EventHandler value) {
		onLoad = value;
	}
	public EventHandler onPreRender() {
		return onPreRender; 
	}

	/**
    * Obtient le caractère de séparation de nom.
    */
    protected char getNameSeparator() {
    	// The page's separator takes precedence over '_'.
    	if (getPage() != null) {
    		return getPage().getNameSeparator();
    	}
    	return NameSeparatorChar;
    }

	/**
	 * Crée une collection vide pour stocker les composants enfants.
	 */
	protected ControlCollection createControlCollection() {
		return new ControlCollection(this);
	} 

	/**
	 * Génère le rendu du contenu subordonné d'un composant serveur sur un fragment de code HTML spécifié.
	 */
	protected void renderChildren(HtmlTextWriter writer) {
		if (controls != null) {
			int count = controls.count();
			for (int i = 0; i < count; i++) {
				controls.get(i).render(writer);
			}
		}
	}

	/**
   	* Attribue une valeur à un membre.
   	*/
	protected void setMemberValue(ObjectProbe objectProbe, String memberName,
		String value) {
		// The string is converted to a simple value before it is set on the named member.
		Object memberValue = LangString.toSimple(value, Object.class);
		objectProbe.setValue(memberName, memberValue);
	}

	/**
    * Déclenche l'évènement OnLoad.
    */
    protected void invokeOnLoad() {
    	// Does nothing when no handler is set.
    	if (onLoad != null) {
    		onLoad.invoke(this, new EventArgs());
    	}
    }

	/**
    * Déclenche l'évènement OnUnLoad.
    */
    protected void onOnUnLoad(EventArgs e) {

    }

   /**
    * Génère un nom propre variable affecté à un composant serveur si l'id n'a pas été défini.
    */
    private void generateAutomaticName() {
    	// Numbers come from a counter held by the naming container, so automatic names are unique
    	// within one container. The container must be set first. Ids 0 to 127 reuse the
    	// precomputed names; from 128 on, names use the "_ctl" prefix, e.g. 130 gives "_ctl130".
    	namingContainer.ensureOccasionalFields();
    	int autoId = namingContainer.occasionalFields.namedControlsID++;
    	if (autoId < AutomaticNameCount) {
    		name = staticFields.automaticNames[autoId];
    	}
    	else {
    		name = new StringBuilder(AutomaticNamePrefix)
    			.append(LangInteger.toString(autoId)).toString();
    	}
    }

	/**
    * Prépare le nom d'une donnée du contrôle.
    */
    String getUniqueNamePrefix() {
    	// The prefix is computed once. Unique name "grid1" with separator '_' gives "grid1_". Only
    	// a cached unique name counts: when getUniqueName returns the plain name without caching
    	// it, the prefix is "".
    	ensureOccasionalFields();
    	if (occasionalFields.uniqueNamePrefix == null) {
    		getUniqueName();
    		if (!LangString.isNullOrEmpty(uniqueName)) {
    			occasionalFields.uniqueNamePrefix = new StringBuilder(uniqueName).
    				append(getNameSeparator()).toString();
    		}
    		else {
    			occasionalFields.uniqueNamePrefix = "";
    		}
    	}
    	return occasionalFields.uniqueNamePrefix;
    }

   /**
    * S'assure que les champs occasionnels sont créés.
    */
    private void ensureOccasionalFields() {
    	if (occasionalFields == null) {
    		occasionalFields = new ControlOccasionalFields();
    	}
    }

   /**
    * Met à jour le composant contenant.
    */
    private void updateNamingContainer(Control value) {
    	namingContainer = value;
    }

   /**
    * Enregistre l'ajout d'un composant.
    */
    void addedControl(Control ctrl) {
    	// A control has one parent, so adding it here first removes it from its previous parent's
    	// collection.
    	if (ctrl.parent != null) {
    		ctrl.parent.getControls().remove(ctrl);
    	}
    	ctrl.parent = this;
    	ctrl.page = getPage();
    	// Children of a naming container use that container. Otherwise they share this control's
    	// container. The container and an automatic name are set only when this control itself has
    	// a naming container.
    	Control namingParent = this instanceof INamingContainer ? this : namingContainer;
       	if (getNamingContainer() != null) {
       		ctrl.updateNamingContainer(namingParent);
        	if (LangString.isNullOrEmpty(ctrl.name)) {
            	ctrl.generateAutomaticName();
        	}
        }
        // OnLoad fires on every add, after parent, page and container are assigned.
        ctrl.invokeOnLoad();
    }

   /**
    * Enregistre le retrait d'un composant.
    */
    void removedControl(Control ctrl) {
    	// Unload runs before the links are cleared, so an override still sees the parent and page.
    	ctrl.onOnUnLoad(EventArgs.Empty);
 		ctrl.parent = null;
 		ctrl.page = null;
 		ctrl.namingContainer = null;
 		ctrl.uniqueName = null;
 		if (ctrl.occasionalFields != null) {
 			ctrl.occasionalFields.uniqueNamePrefix = null;
 		}
    }

}
