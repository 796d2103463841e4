package com.velsazo.mijnstucommapp.models.studyprogress;

import java.io.Serializable;

/**
 * The progress in one study programme: study points gained against the minimum, and the average
 * result. Numbers come as text, as the backend sends them.
 */
public final class StudyProgress implements Serializable {

    private String examProgram;

    private String longName;

    private String description;

    private String typeName;

    private String study;

    private String points;

    private String minimumPoints;

    private String averageResult;

    /**
     * The key of the programme's detail request (studyprogress/{examProgram}).
     */
    public final String getExamProgram() {
        return this.examProgram;
    }

    public final String getLongName() {
        return this.longName;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getTypeName() {
        return this.typeName;
    }

    public final String getStudy() {
        return this.study;
    }

    public final String getPoints() {
        return this.points;
    }

    public final String getMinimumPoints() {
        return this.minimumPoints;
    }

    public final String getAverageResult() {
        return this.averageResult;
    }
}
