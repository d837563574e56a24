// Stand-in for the game's API: only the members the mod calls.
package com.fs.starfarer.api.characters;

/** A person's first and last name, and gender. */
public class FullName {
    public enum Gender { MALE, FEMALE, ANY }

    private String first;
    private String last;
    private Gender gender;

    public FullName(String first, String last, Gender gender) {
        this.first = first;
        this.last = last;
        this.gender = gender;
    }

    public String getFirst() { return first; }
    public void setFirst(String first) { this.first = first; }
    public String getLast() { return last; }
    public void setLast(String last) { this.last = last; }
    public Gender getGender() { return gender; }
    public String getFullName() { return last == null || last.isEmpty() ? first : first + " " + last; }
}
