package ai.fenvevan.event;

/**
 * The name and URL of an image the patient sent in the chat, posted sticky on EventBus.
 */
public class PatientImageEvent {

    /**
     * Because the event is sticky, the last image posted stays available to a receiver that
     * registers later.
     */
    private final String imageName;
    private final String imageUrl;

    public PatientImageEvent(String imageName, String imageUrl) {
        this.imageName = imageName;
        this.imageUrl = imageUrl;
    }

    public String getImageName() {
        return imageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
