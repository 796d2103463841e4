/*
 * Holds one test result as a serializable record. Gson names map the JSON keys code,
 * european_credits and sufficient onto courseCode, points and isSufficient. equals compares every
 * field: the numeric ones through Double.compare or Float.compare, and the lecturers array by
 * content. hashCode mixes the same fields, so equal results hash alike. The natural ordering works
 * differently: compareTo sorts only by the mutation date as epoch milliseconds, and results whose
 * date counts as 0 sort before any later date.
 */
package com.velsazo.mijnstucommapp.models.results;

import java.io.Serializable;
import java.util.Arrays;

import org.joda.time.base.BaseDateTime;

import app.system.AppProvider;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Summarizes a single test result
 **/

public final class Result implements Serializable, Comparable<Result> {

    @SerializedName("code")
    private String courseCode;

    private String longName;

    private String shortName;

    private String type;

    private String test;

    /**
     * This is a boxed Double, so an absent value stays null; equals treats null as equal only to
     * null.
     */
    @SerializedName("european_credits")
    private Double points;

    private String status;

    private Double weight;

    private String testDate;

    private String mutationDate;

    private String period;

    private String year;

    private String mark;

    /**
     * Boolean rather than boolean, so it has three states: true, false and unset.
     */
    @SerializedName("sufficient")
    private Boolean isSufficient;

    private Float mean;

    private Integer totalParticipants;

    private String attempt;

    private String[] lecturers;

    private String testMoment;

    // Mutation date in epoch milliseconds, 0 when missing or unparsable
    private final long getEpoch() {
        String mutationDate = this.mutationDate;
        long epoch = 0L;
        if (mutationDate != null) {
            // A null result from parseDateTime leaves epoch at 0.
            BaseDateTime time = AppProvider.parseDateTime(mutationDate);
            if (time != null) {
                epoch = time.getMillis();
            }
        }

        return epoch;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Requires an exact class match, and since Result is final no subclass instance can reach
        // this point.
        if( other == null || Result.class != other.getClass()) return false;

        Result result = (Result)other;
        // This starts true only when both sides are null. If only one side is null, nothing below
        // changes it, so it stays false.
        boolean mutablePointsEqual = points == null && result.points == null;

        if(points != null) {
            double unwrapped = points;

            if (result.points != null) {
                // Double.compare treats two NaN values as equal and 0.0 and -0.0 as different,
                // unlike ==; for example, 7.5 against 7.5 gives 0.
                int compare = Double.compare(result.points, unwrapped);
                mutablePointsEqual = compare == 0;
            }
        }

        if(!mutablePointsEqual) return false;

        // Weight follows the same null handling as points.
        boolean mutableWeightEqual = weight == null && result.weight == null;

        if(weight != null) {
            double unwrapped = weight;
            if(result.weight != null) {
                mutableWeightEqual = Double.compare(result.weight, unwrapped) == 0;
            }
        }

        if(!mutableWeightEqual) return false;

        if(!Intrinsics.areEqual(isSufficient, result.isSufficient)) return false;
        // Becomes true only when both means are non-null and Float.compare returns 0.
        boolean mutableMean = mean != null;

        if (mutableMean) {
            float unbox = mean.floatValue();

            mutableMean = result.mean != null && Float.compare(result.mean, unbox) == 0;
        }

        // Passes when the means matched or both are null; for example, 6.5 against null fails both
        // tests and returns false.
        if (!mutableMean && !(mean == null && result.mean == null)) return false;
        if (!Intrinsics.areEqual(totalParticipants, result.totalParticipants)) return false;
        if (!Intrinsics.areEqual(courseCode, result.courseCode)) return false;
        if (!Intrinsics.areEqual(longName, result.longName)) return false;
        if (!Intrinsics.areEqual(shortName, result.shortName)) return false;
        if (!Intrinsics.areEqual(type, result.type)) return false;
        if (!Intrinsics.areEqual(test, result.test)) return false;
        if (!Intrinsics.areEqual(status, result.status)) return false;
        if (!Intrinsics.areEqual(testDate, result.testDate)) return false;
        if (!Intrinsics.areEqual(mutationDate, result.mutationDate)) return false;
        if (!Intrinsics.areEqual(period, result.period)) return false;
        if (!Intrinsics.areEqual(year, result.year)) return false;
        if (!Intrinsics.areEqual(mark, result.mark)) return false;
        // Arrays.equals compares lecturer names element by element, and two null arrays count as
        // equal.
        return Arrays.equals(lecturers, result.lecturers) && Intrinsics.areEqual(attempt, result.attempt) && Intrinsics.areEqual(testMoment, result.testMoment);

    }

    @Override
    public int hashCode() {
        // These are the same fields equals checks, except lecturers. That array is hashed by
        // content on the next line, because inside this list it would be hashed by identity.
        Object[] fields = new Object[]{this.courseCode, this.longName, this.shortName, this.type, this.test, this.points, this.status, this.weight, this.testDate, this.mutationDate, this.period, this.year, this.mark, this.isSufficient, this.mean, this.totalParticipants, this.attempt, this.testMoment};
        // A null lecturers array adds 0, and the factor 31 keeps the two partial hashes from
        // simply adding.
        return Arrays.hashCode(fields) * 31 + Arrays.hashCode(this.lecturers);
    }

    @Override
    public int compareTo(Result other) {
            // A null argument throws before any date is parsed.
            Intrinsics.checkNotNullParameter(other, "other");
        // Each comparison parses both mutation dates again, because nothing is cached.
        long epoch = this.getEpoch();
        long otherEpoch = other.getEpoch();
        // Gives the same result as Long.compare; for example, 1000 against 2000 returns -1.
        return epoch < otherEpoch ? -1 : (epoch == otherEpoch ? 0 : 1);
    }

    /**
     * Getters of the different fields
     * **/

    public final String getAttempt() {
        return this.attempt;
    }

    public final String getCourseCode() {
        return this.courseCode;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public final String[] getLecturers() {
        return this.lecturers;
    }

    public final String getLongName() {
        return this.longName;
    }

    public final String getMark() {
        return this.mark;
    }

    public final Float getMean() {
        return this.mean;
    }

    public final String getMutationDate() {
        return this.mutationDate;
    }

    public final String getPeriod() {
        return this.period;
    }

    public final Double getPoints() {
        return this.points;
    }

    public final String getShortName() {
        return this.shortName;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getTest() {
        return this.test;
    }

    public final String getTestDate() {
        return this.testDate;
    }

    public final String getTestMoment() {
        return this.testMoment;
    }

    public final Integer getTotalParticipants() {
        return this.totalParticipants;
    }

    public final String getType() {
        return this.type;
    }

    public final Double getWeight() {
        return this.weight;
    }

    public final String getYear() {
        return this.year;
    }

    /**
     * This is boxed and may be null, and unboxing a null into boolean throws.
     */
    public final Boolean isSufficient() {
        return this.isSufficient;
    }

    /**
     * Setters of the different fields
     * **/

    public final void setAttempt(String attempt) {
        // The setters accept null without checks. Changing any field used by equals or hashCode
        // while the result is held in a hash set or map leaves it in the wrong bucket.
        this.attempt = attempt;
    }

    public final void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public final void setLongName(String longName) {
        this.longName = longName;
    }

    public final void setMark(String mark) {
        this.mark = mark;
    }

    public final void setMean(Float mean) {
        this.mean = mean;
    }

    public final void setMutationDate(String mutationDate) {
        // A new mutation date also moves this result's position under compareTo.
        this.mutationDate = mutationDate;
    }

    public final void setPeriod(String period) {
        this.period = period;
    }

    public final void setPoints(Double points) {
        this.points = points;
    }

    public final void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setSufficient(Boolean isSufficient) {
        this.isSufficient = isSufficient;
    }

    public final void setTest(String test) {
        this.test = test;
    }

    public final void setTestDate(String testDate) {
        this.testDate = testDate;
    }

    public final void setTestMoment(String testMoment) {
        this.testMoment = testMoment;
    }

    public final void setTotalParticipants(Integer totalParticipants) {
        this.totalParticipants = totalParticipants;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setWeight(Double weight) {
        this.weight = weight;
    }

    public final void setYear(String year) {
        this.year = year;
    }
}
