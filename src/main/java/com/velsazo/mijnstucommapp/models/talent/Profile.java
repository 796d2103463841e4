package com.velsazo.mijnstucommapp.models.talent;

import android.util.SparseArray;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A talent profile being built: the base profile it starts from and the answers given, by step
 * number. Passed to the preferences screen as the argument "PREFERENCES". Only the answers travel
 * when it is serialized (SparseArray is not Serializable, so they are written as key/list pairs);
 * the base profile stays with the wizard.
 */
public final class Profile implements Serializable {
    private final transient Object baseProfile;
    private transient SparseArray<List<Answer>> answers;

    public Profile(Object baseProfile, SparseArray<List<Answer>> answers) {
        this.baseProfile = baseProfile;
        this.answers = answers;
    }

    public Object getBaseProfile() {
        return baseProfile;
    }

    public SparseArray<List<Answer>> getAnswers() {
        return answers;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        int size = answers != null ? answers.size() : 0;
        out.writeInt(size);
        for (int i = 0; i < size; i++) {
            out.writeInt(answers.keyAt(i));
            List<Answer> list = answers.valueAt(i);
            out.writeObject(list != null ? new ArrayList<>(list) : null);
        }
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        int size = in.readInt();
        answers = new SparseArray<>(size);
        for (int i = 0; i < size; i++) {
            int key = in.readInt();
            answers.put(key, (List<Answer>) in.readObject());
        }
    }
}
