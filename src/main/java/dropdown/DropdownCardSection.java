package dropdown;

import java.util.List;

/**
 * The lines a dropdown card shows for one selectable entry, such as one study programme.
 */
public final class DropdownCardSection {
    private final List<DropdownCardLine> lines;

    public DropdownCardSection(List<DropdownCardLine> lines) {
        this.lines = lines;
    }

    public List<DropdownCardLine> getLines() {
        return lines;
    }
}
