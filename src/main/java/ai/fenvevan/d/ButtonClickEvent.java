package ai.fenvevan.d;

/**
 * Tells the landing screen which button was tapped (for example "caseButton"), posted sticky on
 * EventBus.
 */
public class ButtonClickEvent {

    /**
     * The name of the tapped button. Because the event is sticky, a receiver that registers later
     * still gets it.
     */
    private final String type;

    public ButtonClickEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
