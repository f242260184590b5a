package com.dortevio.youxuepailive.model;

import java.util.List;

/**
 * Questions fetched by id: status 1 on success, the questions in value.
 */
public class ExerciseByIdModel {
    private int status;
    private String msg;
    private List<ReviewExercisesModel.Questions> value;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<ReviewExercisesModel.Questions> getValue() {
        return value;
    }
}
