/*
 * Orders tournament students by grade, highest first, through one shared instance handed out by
 * getInstance; the private constructor stops other instances being made.
 */
package com.welnotix.incusquiz.tournament;

import java.util.Comparator;

public class StudentGradeComparator implements Comparator<StartTournamentActivity.Student> {

    private static final StudentGradeComparator instance = new StudentGradeComparator();

    public static StudentGradeComparator getInstance() {
        return instance;
    }

    private StudentGradeComparator() {

    }

    @Override
    public int compare(StartTournamentActivity.Student o1, StartTournamentActivity.Student o2) {

        // For grades 90 and 70 this gives 70 - 90 = -20, so the student with 90 sorts ahead.
        int gradeComparison = o2.getGrade() - o1.getGrade();

        return gradeComparison;

    }
}
