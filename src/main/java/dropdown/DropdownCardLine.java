package dropdown;

/**
 * One line of text in a dropdown card section, drawn in the style of its type.
 */
public final class DropdownCardLine {
    private final String text;
    private final DropdownLineType type;

    public DropdownCardLine(String text, DropdownLineType type) {
        this.text = text;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public DropdownLineType getType() {
        return type;
    }
}
