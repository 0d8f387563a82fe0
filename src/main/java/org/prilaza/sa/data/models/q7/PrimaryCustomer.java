/*
 * Profile of a primary customer read from JSON: names, id numbers, gender, regions, degree
 * details, subsidy duration and a maximum subsidy for each of four years. Most fields carry
 * @Expose and a snake_case key. The plain name field has only a key and serves as a fallback for
 * the full name. The primitive id, nid and four maxima read as 0 when their keys are missing.
 */
package org.prilaza.sa.data.models.q7;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryCustomer implements Serializable {

    @SerializedName(value = "name")
    private String name;


    @Expose
    @SerializedName(value = "full_name")
    private String full_name;

    /**
     * Because this is an int, a missing key leaves 0, so a real 0 cannot be told apart from an
     * absent id; the same holds for nid.
     */
    @Expose
    @SerializedName(value = "id")
    private int id;

    @Expose
    @SerializedName(value = "nid")
    private int nid;

    @Expose
    @SerializedName(value = "gender")
    private String gender;

    @Expose
    @SerializedName(value = "regions")
    private String regions;

    @Expose
    @SerializedName(value = "degree")
    private String degree;

    @Expose
    @SerializedName(value = "degree_major")
    private String degreeMajor;

    @Expose
    @SerializedName(value = "degree_type")
    private String degreeType;

    /**
     * Kept as the raw string from JSON, with no parsing into a number of months or years.
     */
    @Expose
    @SerializedName(value = "subsidy_duration")
    private String subsidyDuration;

    /**
     * One field per year rather than a list; a missing key leaves 0.0, which reads the same as a
     * zero maximum.
     */
    @Expose
    @SerializedName(value = "max_first_year_subsidy")
    private double maxFirstYearSubsidy;

    @Expose
    @SerializedName(value = "max_second_year_subsidy")
    private double maxSecondYearSubsidy;

    @Expose
    @SerializedName(value = "max_third_year_subsidy")
    private double maxThirdYearSubsidy;

    @Expose
    @SerializedName(value = "max_fourth_year_subsidy")
    private double maxFourthYearSubsidy;


    public String getFullName() {
        // Returns full_name whenever it is non-null, so even an empty full_name wins over name.
        // Only a null full_name falls back: for example, full_name null and name "Sara" gives
        // "Sara".
        return full_name == null ? name : full_name;
    }

    /**
     * Setting null here makes getFullName fall back to name again.
     */
    public void setFullName(String full_name) {
        this.full_name = full_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRegions() {
        return regions;
    }

    public void setRegions(String regions) {
        this.regions = regions;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getDegreeMajor() {
        return degreeMajor;
    }

    public void setDegreeMajor(String degreeMajor) {
        this.degreeMajor = degreeMajor;
    }

    public String getDegreeType() {
        return degreeType;
    }

    public void setDegreeType(String degreeType) {
        this.degreeType = degreeType;
    }


    public double getMaxFirstYearSubsidy() {
        return maxFirstYearSubsidy;
    }

    public void setMaxFirstYearSubsidy(double maxFirstYearSubsidy) {
        this.maxFirstYearSubsidy = maxFirstYearSubsidy;
    }

    public double getMaxSecondYearSubsidy() {
        return maxSecondYearSubsidy;
    }

    public void setMaxSecondYearSubsidy(double maxSecondYearSubsidy) {
        this.maxSecondYearSubsidy = maxSecondYearSubsidy;
    }

    public double getMaxThirdYearSubsidy() {
        return maxThirdYearSubsidy;
    }

    public void setMaxThirdYearSubsidy(double maxThirdYearSubsidy) {
        this.maxThirdYearSubsidy = maxThirdYearSubsidy;
    }

    public double getMaxFourthYearSubsidy() {
        return maxFourthYearSubsidy;
    }

    public void setMaxFourthYearSubsidy(double maxFourthYearSubsidy) {
        this.maxFourthYearSubsidy = maxFourthYearSubsidy;
    }


    /**
     * Returns the stored String under the Object type, so callers must cast it or call toString to
     * use it as text.
     */
    public Object getSubsidyDuration() {
        return subsidyDuration;
    }

    public void setSubsidyDuration(String subsidyDuration) {
        this.subsidyDuration = subsidyDuration;
    }
}
