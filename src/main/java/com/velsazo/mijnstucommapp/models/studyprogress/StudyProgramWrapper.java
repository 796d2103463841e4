package com.velsazo.mijnstucommapp.models.studyprogress;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The answer of studyprogress/{examProgram}: the components of one study programme.
 */
public final class StudyProgramWrapper implements Serializable {

    private ArrayList<StudyProgram> components;

    public final ArrayList<StudyProgram> getComponents() {
        return this.components;
    }
}
