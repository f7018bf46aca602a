package com.bravario.label;

import com.ixnefen.app.model.Entry;

/**
 * One article label: its text, whether it is chosen, and whether its chip offers to delete it.
 */
public class SimpleLabelModel extends Entry {

    private static final long serialVersionUID = 3581672904815306215L;

    private String labelText;
    private boolean isSelected;
    private boolean isDeleted;

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }
}
