/*
 * Holds one exercise question and converts it from a ReviewExercisesModel.Questions, recursing
 * into child questions. Children are kept twice: as a list of entities and as JSON array text of
 * their ids, and setChildQuestions rebuilds the text whenever the list is replaced. Question
 * videos are stored as JSON object texts joined by the character with code 2, and
 * obtainQuestionVideos splits them back. The question, answer and analyse setters pass their input
 * through UTFTransformUtil.transform, so their getters return the transformed text.
 */
package com.dortevio.youxuepailive.model;

import com.dortevio.youxuepailive.view.utils.examtool.UTFTransformUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 题目实体类
 */
public class EntityExerciseData {
    private static final String TAG = EntityExerciseData.class.getSimpleName();

    private long id;
    private int xueduanid;
    private int subjectid;
    private String name;
    private String kpids;
    private String kpnames;
    private String kpsubjectids;
    private String kpphaseids;
    private String codetype;
    private String question;
    private String options;
    private String optionsbak;
    private String sourceType;

    private String qtypename;
    private int type;
    private int difficulty;
    private int study_count;
    private String answer;
    private String intro;
    private String analyse; //解析
    private String dispAnswer;
    private int difficultyid;
    private double score;
    private int childs;
    /**
     * Starts empty, and setChildQuestions replaces null with a new list, so this field stays
     * non-null after any setter call in this class.
     */
    private List<EntityExerciseData> childEntityExercises = new ArrayList<EntityExerciseData>();
    /**
     * JSON array text of child ids, such as [5,7]; null until setChildQuestions or
     * setChildQuestionBeans runs.
     */
    private String childQuestionsString;

    /**
     * Either raw text from the String setter or JSON objects joined by the code-2 character from
     * the list setter; obtainQuestionVideos reads both the same way.
     */
    private String questionVideos;
    private int stepid;

    /**
     * 最后一次练习的时间
     */
    private long lastDoTime;
    public EntityExerciseData() {

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Builds from a source question by copying its fields through setData; a null source leaves
     * every field at its default.
     */
    public EntityExerciseData(ReviewExercisesModel.Questions beanExercise) {
        this();
        setData(beanExercise);
    }

    /**
     * Only the fields that Questions supplies are copied. kpids, kpnames, kpsubjectids,
     * kpphaseids, optionsbak, difficulty, stepid and lastDoTime stay as they were, and name is
     * reset to an empty string.
     */
    public void setData(ReviewExercisesModel.Questions beanExercise) {
        if (beanExercise == null) {
            return;
        }
        setAnswer(beanExercise.getAnswer());
        // Each child is built with the same constructor, so conversion recurses to the full depth
        // of nested child questions.
        setChildQuestionBeans(beanExercise.getChildQuestions());
        setChilds(beanExercise.getChilds());
        setCodetype(beanExercise.getCodetype());
        setDifficultyid(beanExercise.getDifficultyid());
        setDispAnswer(beanExercise.getDispAnswer());
        setId(beanExercise.getId());
        setName("");
        setOptions(beanExercise.getOptions());
        setQtypename(beanExercise.getQtypename());

        setQuestion(beanExercise.getQuestion());

        // Goes to whichever setQuestionVideos overload matches the declared return type of
        // getQuestionVideos().
        setQuestionVideos(beanExercise.getQuestionVideos());
        setScore(beanExercise.getScore());
        setSourceType(beanExercise.getSourceType());
        setStudy_count(beanExercise.getStudy_count());
        setSubjectid(beanExercise.getSubjectid());
        setType(beanExercise.getType());

        setXueduanid(beanExercise.getXueduanid());
        setAnalyse(beanExercise.getAnalyse());
        setIntro(beanExercise.getIntro());
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setAnalyse(String analyse) {
        // Stored after transform, so getAnalyse returns the converted text rather than the raw
        // input. answer and question follow the same rule; intro does not.
        this.analyse = UTFTransformUtil.transform(analyse);
    }

    public String getAnalyse() {
        return analyse;
    }

    public void setAnswer(String answer) {
        this.answer = UTFTransformUtil.transform(answer);
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Wraps each source child as a new entity. A null list gives no children and the id text [];
     * the empty string assigned on the way is overwritten by setChildQuestions.
     */
    public void setChildQuestionBeans(List<ReviewExercisesModel.Questions> childQuestionBeans) {
        List<EntityExerciseData> tempChildQuestions = new ArrayList<EntityExerciseData>();
        if (childQuestionBeans != null) {
            childQuestionsString = "";
            for (ReviewExercisesModel.Questions childBean : childQuestionBeans) {
                EntityExerciseData childEntity = new EntityExerciseData(childBean);

                tempChildQuestions.add(childEntity);
            }
        }
        setChildQuestions(tempChildQuestions);
    }

    /**
     * A non-null list is kept by reference, not copied, so later changes to it are not reflected
     * in childQuestionsString until this method runs again.
     */
    public void setChildQuestions(List<EntityExerciseData> childQuestions) {
        if (childQuestions == null) {
            this.childEntityExercises = new ArrayList<EntityExerciseData>();
        } else {
            this.childEntityExercises = childQuestions;
        }
        
        JSONArray childQustionsJson = new JSONArray();
        for (EntityExerciseData childEntity : this.childEntityExercises) {
            // Ids go in as longs: children with ids 5 and 7 give the text [5,7].
            childQustionsJson.put(childEntity.getId());
        }
        this.childQuestionsString = childQustionsJson.toString();	
    }

    /**
     * Parses childQuestionsString back to ints. If the text is null or malformed, the exception is
     * printed and the ids read before the failure are returned.
     */
    public List<Integer> obtainChildQuestionIds() {
        List<Integer> ids = new ArrayList<Integer>();

        try {
            JSONArray json = new JSONArray(this.childQuestionsString);
            for (int i = 0; i < json.length(); i++) {
                ids.add(json.getInt(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }		
        return ids;
    }

    /**
     * Returns the live list, so edits made through it change this object's children but not the id
     * text.
     */
    public List<EntityExerciseData> obtainChildEntityExercises() {
        if (this.childEntityExercises == null) {
            return new ArrayList<EntityExerciseData>();
        }
        return this.childEntityExercises;
    }

    public void setChilds(int childs) {
        this.childs = childs;
    }

    public int getChilds() {
        return childs;
    }

    public void setCodetype(String codetype) {
        this.codetype = codetype;
    }

    public String getCodetype() {
        return codetype;
    }

    public void setDifficultyid(int difficultyid) {
        this.difficultyid = difficultyid;
    }

    public int getDifficultyid() {
        return difficultyid;
    }

    public void setDispAnswer(String dispAnswer) {
        this.dispAnswer = dispAnswer;
    }

    public String getDispAnswer() {
        return dispAnswer;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIntro() {
        return intro;
    }

    public void setKpids(String kpids) {
        this.kpids = kpids;
    }

    public String getKpids() {
        return kpids;
    }

    public void setKpnames(String kpnames) {
        this.kpnames = kpnames;
    }

    public String getKpnames() {
        return kpnames;
    }

    public void setKpphaseids(String kpphaseids) {
        this.kpphaseids = kpphaseids;
    }

    public String getKpphaseids() {
        return kpphaseids;
    }

    public void setKpsubjectids(String kpsubjectids) {
        this.kpsubjectids = kpsubjectids;
    }

    public String getKpsubjectids() {
        return kpsubjectids;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getOptions() {
        return options;
    }

    public void setOptionsbak(String optionsbak) {
        this.optionsbak = optionsbak;
    }

    public String getOptionsbak() {
        return optionsbak;
    }

    public void setQtypename(String qtypename) {
        this.qtypename = qtypename;
    }

    public String getQtypename() {
        return qtypename;
    }

    public void setQuestion(String question) {
        this.question = UTFTransformUtil.transform(question);
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestionVideos(String questionVideos) {
        this.questionVideos = questionVideos;
    }

    public String getQuestionVideos() {
        return questionVideos;
    }

    /**
     * Joins each entry's toJson() text with the code-2 character between entries and none after
     * the last. Two videos give json1, separator, json2; an empty list gives an empty string.
     */
    public void setQuestionVideos(List<ReviewExercisesModel.QuestionVideos> questionVideoList) {
        StringBuilder questionVideoText = new StringBuilder();
        char div = 2;
        for (int i = 0; i < questionVideoList.size(); i++) {
            questionVideoText.append(questionVideoList.get(i).toJson().toString());
            if (i < questionVideoList.size() - 1) {
                questionVideoText.append(div);
            }
        }
        this.questionVideos = questionVideoText.toString();
    }

    public List<ReviewExercisesModel.QuestionVideos> obtainQuestionVideos() {
        List<ReviewExercisesModel.QuestionVideos> qustionVList = new LinkedList<ReviewExercisesModel.QuestionVideos>();
        char div = 2;
        if (questionVideos != null) {
            // The code-2 character has no special meaning in a regex, so split treats it
            // literally. An empty string splits into one empty piece, which fails to parse and
            // yields an empty list.
            String[] questionVs = questionVideos.split(String.valueOf(div));
            for (String qv : questionVs) {
                ReviewExercisesModel.QuestionVideos questionVideo = new ReviewExercisesModel.QuestionVideos();
                try {
                    JSONObject json = new JSONObject(qv);
                    questionVideo.fromJson(json);
                    // Only entries that parse are added; a bad piece is logged and skipped while
                    // the rest are kept.
                    qustionVList.add(questionVideo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return qustionVList;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getScore() {
        return score;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setStudy_count(int study_count) {
        this.study_count = study_count;
    }

    public int getStudy_count() {
        return study_count;
    }

    public void setSubjectid(int subjectid) {
        this.subjectid = subjectid;
    }

    public int getSubjectid() {
        return subjectid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setXueduanid(int xueduanid) {
        this.xueduanid = xueduanid;
    }

    public int getXueduanid() {
        return xueduanid;
    }


    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public int getStepid() {
        return stepid;
    }

    public void setStepid(int stepid) {
        this.stepid = stepid;
    }

    public void setLastDoTime(long lastDoTime) {
        this.lastDoTime = lastDoTime;
    }

    public long getLastDoTime() {
        return lastDoTime;
    }
}
