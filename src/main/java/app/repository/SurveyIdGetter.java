/*
 * Property reference that reads Survey.getId; SurveyStore.findFirstId uses its shared INSTANCE to
 * map an active survey to its id.
 */
package app.repository;

import com.velsazo.mijnstucommapp.models.survey.Survey;

import kotlin.jvm.internal.PropertyReference1Impl;

final class SurveyIdGetter extends PropertyReference1Impl {

    public static final SurveyIdGetter INSTANCE = new SurveyIdGetter();

    SurveyIdGetter() {
        super(Survey.class, "id", "getId()Ljava/lang/String;", 0);
    }

    @Override
    public Object get(Object survey) {
        return ((Survey) survey).getId();
    }
}
