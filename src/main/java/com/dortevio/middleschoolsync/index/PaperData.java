/*
 * Turns questions and papers stored in a packed index into PaperContent objects whose text fields
 * carry markup tags, extracting images, sounds and other media to files under a temporary path
 * prefix. The static getPaperContent helpers open the index, build a PaperData, convert one paper
 * or a list of question indexes, and then recycle the index and any Knowledge store. Each text
 * field passes through transString, which chains several marker-replacement passes; media lookups
 * go through the index and, when a Knowledge store is attached, are resolved again by name in that
 * store. Callers must set the static haveMathModel and haveGraphingCalculator flags before
 * conversion, because they decide whether link types 1 and 2 are emitted.
 */
package com.dortevio.middleschoolsync.index;

import android.text.Html;

import com.dortevio.gameplatform.PrintLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each instance is bound to one index and temp path; the instance fields hold the marker strings,
 * the optional media store and, for paper-bound instances, the flattened list of question indexes
 * that the per-position accessors read through.
 */
public class PaperData {
    private static final String tag = "PaperData";
    /**
     * Type codes written into the type attribute of video tags built from getVideoInfo.
     */
    public static final int sTypeSwf = 5;
    public static final int sTypeAvy = 20;
    /**
     * Delimiters of the quoted addr and type attributes that getAddr and getType read inside a
     * link-content tag.
     */
    private static final String sAddrStart = "addr=\"";
    private static final String sAddrEnd = "\"";
    private static final String sTypeStart = "type=\"";
    private static final String sTypeEnd = "\"";
    /**
     * A link-content tag runs from this opening text to the next "/>", and replaceLinkContent
     * swaps the whole span for generated markup.
     */
    private static final String sLinkContentStart = "<margin";
    private static final String sLinkContentEnd = "/>";
    /**
     * A span between these tags is wrapped whole, tags included, in an img tag by replaceMath.
     */
    private static final String sMathStart = "<math>";
    private static final String sMathEnd = "</math>";
    /**
     * Encryption names placed in the encryption attribute of video tags; getVideoInfo picks one
     * per media item.
     */
    public static final String sDecryptBook = "BookDecrypt";
    public static final String sDecryptVideo = "VideoDecrypt";


    /**
     * Marker strings built in init; parser and replaceMathFormula compare text against them.
     */
    private String flagPic;
    private String flagMovie;
    private String flagSound;
    private String flagSoundRead;
    private String flagSoundOrig;
    private String flagMathFormula;
    /**
     * Separator inside a math-formula span; replaceMathFormula splits on it to get the address and
     * the trailing text.
     */
    protected String flag0x09;
    private String flag0x07;

    /**
     * Prefix for every extracted file path; the field prefix and a position or address are
     * appended to it, so files from one instance share this prefix.
     */
    private String pathTmp;
    private MiddleSchoolSyncIndex msi;
    private Knowledge knowledge;
    /**
     * Paper index given to the paper-bound constructor; other constructors leave it at 0.
     */
    private int paperIndex;
    private QuestionLevel qsLevel;
    private QuestionExpand qsExpand;
    private PaperIndex paper;
    /**
     * Question indexes of the bound paper in order, flattened across big questions; null when no
     * paper or small-question index was found.
     */
    private ArrayList<Integer> list;
    /**
     * When true, movie markers and anime content become tags with offset, size and key attributes
     * taken from the index entry, and no file is extracted.
     */
    private boolean offsetWay = true;
    /**
     * Global switches read during link replacement: when false, a type 1 or type 2 link tag is
     * removed from the text entirely.
     */
    public static boolean haveMathModel = false;
    public static boolean haveGraphingCalculator = false;

    /**
     * Plain holder for the attributes written into a video tag; getVideoInfo fills it from a
     * LibOther entry.
     */
    class VideoInfo {
        String encryption;
        int offset;
        int size;
        int type;
        int key;
        int brandFlag;

        public VideoInfo() {
        }

        public VideoInfo(String encryption, int offset, int size, int type,
                int key, int brandFlag) {
            super();
            this.encryption = encryption;
            this.offset = offset;
            this.size = size;
            this.type = type;
            this.key = key;
            this.brandFlag = brandFlag;
        }

        public String getEncryption() {
            return encryption;
        }

        public int getOffset() {
            return offset;
        }

        public int getSize() {
            return size;
        }

        public int getType() {
            return type;
        }

        public int getKey() {
            return key;
        }

        public int getBrandFlag() {
            return brandFlag;
        }

        public void setEncryption(String encryption) {
            this.encryption = encryption;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public void setBrandFlag(int brandFlag) {
            this.brandFlag = brandFlag;
        }

        @Override
        public String toString() {
            return "VideoInfo [encryption=" + encryption + ", offset=" + offset
                    + ", size=" + size + ", type=" + type + ", key=" + key
                    + ", brandFlag=" + brandFlag + "]";
        }
    }

    /**
     * Converts the paper at the given address using an index opened at offset 0.
     */
    public static PaperContent getPaperContent(String pathTmp, int paperIndex,
            String pathMSIS) {
        return getPaperContent(pathTmp, paperIndex, pathMSIS, 0);
    }

    /**
     * Opens the index at the given offset, converts one paper when the index is valid, and returns
     * null when it is not; the index is recycled in both cases.
     */
    public static PaperContent getPaperContent(String pathTmp, int paperIndex,
            String pathMSIS, int offset) {
        PaperContent paperContent = null;
        MiddleSchoolSyncIndex msi = new MiddleSchoolSyncIndex(pathMSIS, offset);
        if (msi.isValid()) {
            Util.createDir(pathTmp);
            PaperData paperData = new PaperData(pathTmp, msi);
            paperContent = paperData.getPaperContentByPaperAddr(paperIndex);
        }
        msi.recyle();
        return paperContent;
    }

    /**
     * Same as getPaperContent, but media are resolved by name through a Knowledge store built from
     * the three addresses; both the index and the store are recycled afterwards.
     */
    public static PaperContent getPaperContentInKnowledge(String pathTmp,
            int paperIndex, String pathMSIS, int offset,
            int addrMediaIndex,
            int addrMediaName, int addrOther) {
        PaperContent paperContent = null;
        MiddleSchoolSyncIndex msi = new MiddleSchoolSyncIndex(pathMSIS, offset);
        // The store is created before the validity check, so it is also recycled when the index is
        // invalid.
        Knowledge knowledge = new Knowledge(pathMSIS, addrMediaIndex, addrMediaName, addrOther);
        if (msi.isValid()) {
            Util.createDir(pathTmp);
            PaperData paperData = new PaperData(pathTmp, msi, knowledge);
            paperContent = paperData.getPaperContentByPaperAddr(paperIndex);
        }
        msi.recyle();
        knowledge.recyle();
        return paperContent;
    }

    /**
     * Looks up the question indexes matching the formula and converts them into a single flat
     * quiz, with no exam part and no paper metadata.
     */
    public static PaperContent getPaperContent(String pathTmp, String formula,
            String pathMSIS, int offset) {
        PaperContent paperContent = null;
        MiddleSchoolSyncIndex msi = new MiddleSchoolSyncIndex(pathMSIS, offset);
        if (msi.isValid()) {
            int[] indexs = msi.searchFromula(formula);
            Util.createDir(pathTmp);
            PaperData paperData = new PaperData(pathTmp, msi);
            paperContent = paperData.getPaperContentByQuestionIndex(indexs);
        }
        msi.recyle();
        return paperContent;
    }

    /**
     * Formula search like the overload above, with media resolved through a Knowledge store that
     * is recycled afterwards together with the index.
     */
    public static PaperContent getPaperContentInKnowledge(String pathTmp,
            String formula, String pathMSIS, int offset,
            int addrMediaIndex,
            int addrMediaName, int addrOther) {
        PaperContent paperContent = null;
        MiddleSchoolSyncIndex msi = new MiddleSchoolSyncIndex(pathMSIS, offset);
        Knowledge knowledge = new Knowledge(pathMSIS, addrMediaIndex, addrMediaName, addrOther);
        if (msi.isValid()) {
            int[] indexs = msi.searchFromula(formula);
            Util.createDir(pathTmp);
            PaperData paperData = new PaperData(pathTmp, msi, knowledge);
            paperContent = paperData.getPaperContentByQuestionIndex(indexs);
        }
        msi.recyle();
        knowledge.recyle();
        return paperContent;
    }

    /**
     * Binds the instance to one paper and fills list with its question indexes so that getCount
     * and the per-position accessors work; with no paper found, list stays null and getCount
     * returns 0.
     */
    public PaperData(String pathTmp, MiddleSchoolSyncIndex msi,
            int paperIndex, Knowledge knowledge) {
        init();
        this.pathTmp = pathTmp;
        this.msi = msi;
        this.paperIndex = paperIndex;
        this.knowledge = knowledge;
        
        if (knowledge == null) {
            log("NOTE: knowledge = "+knowledge);
        }
        // The paper index is scaled by 13 to form the address passed to the index, unlike
        // getPaperContentByPaperAddr, which takes the address directly.
        this.paper = msi.getPaperIndexByAddr((paperIndex) * 13);
        qsLevel = msi.getQuestionLevel();
        qsExpand = msi.getQuestionExpand();
        if (paper == null) {
            log(3, "ERROR: paper = " + paper);
        }
        if ((paper != null)) {
            // Flag 1 means the paper's question info points straight at one small-question index;
            // flag 2 means it points at a big-question index whose entries each point at a
            // small-question index.
            if (paper.getFlag() == 1) {
                SmallQuestionIndex smi = msi.getSmallQuestionIndexByAddr(paper
                        .getAddrQuestionInfo());
                if (smi != null) {
                    int[] temp = smi.getIndex();
                    if (temp != null) {
                        list = new ArrayList<Integer>();
                        for (int i : temp) {
                            list.add(i);
                        }
                    }
                }
            } else if (paper.getFlag() == 2) {
                // For flag 2, the small-question indexes are concatenated in big-question order;
                // missing entries are skipped, so list can exist but be empty.
                BigQuestionIndex bqi = msi.getBigQuestionIndexByAddr(paper
                        .getAddrQuestionInfo());
                if (bqi != null) {
                    int count = bqi.getCount();
                    list = new ArrayList<Integer>();
                    for (int k = 0; k < count; k++) {
                        SmallQuestionIndex smi = msi
                                .getSmallQuestionIndexByAddr(bqi.getAddrContent(k));
                        if (smi == null) {
                            continue;
                        }
                        int[] temp = smi.getIndex();
                        if (temp == null) {
                            continue;
                        }
                        for (int i : temp) {
                            list.add(i);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Unbound instance for converting by address or by question index; list stays null.
     */
    public PaperData(String pathTmp, MiddleSchoolSyncIndex msi, Knowledge knowledge) {
        init();
        this.pathTmp = pathTmp;
        this.msi = msi;
        this.knowledge = knowledge;
    }

    /**
     * Opens a Knowledge store only when the path is non-null and the file exists; otherwise media
     * are taken from the index alone.
     */
    public PaperData(String pathTmp, MiddleSchoolSyncIndex msi,
            String pathKnowledge, int offset) {
        init();
        this.pathTmp = pathTmp;
        this.msi = msi;
        if (pathKnowledge != null) {
            File f = new File(pathKnowledge);
            if (f.exists()) {
                knowledge = new Knowledge(pathKnowledge, offset);
            }
        }
    }

    /**
     * The cast selects the Knowledge overload, so this builds an unbound instance with no store.
     */
    public PaperData(String pathTmp, MiddleSchoolSyncIndex msi) {
        this(pathTmp, msi, (Knowledge) null);
    }

    /**
     * Paper-bound instance with no Knowledge store.
     */
    public PaperData(String pathTmp, MiddleSchoolSyncIndex msi, int paperIndex) {
        this(pathTmp, msi, paperIndex, null);
    }

    public int getPaperIndex() {
        return paperIndex;
    }

    /**
     * Number of questions in the bound paper; 0 when the paper, or its question index, was not
     * found.
     */
    public int getCount() {
        return (list != null) ? list.size() : 0;
    }

    /**
     * Position is an index into list, not a question index: list maps it to the question index
     * that selects the byte in the level array.
     */
    public byte getLevel(int index) {
        byte[] level = qsLevel.getLevel();
        return level[list.get(index)];
    }

    public byte getType(int index) {
        byte[] type = qsLevel.getType();
        return type[list.get(index)];
    }

    public boolean isSubjective(int index) {
        byte[] subjective = qsLevel.getSubjective();
        return subjective[list.get(index)] == 1;
    }

    /**
     * Returns null when the index has no expansion table; otherwise the grade of the question at
     * that list position.
     */
    public Integer getGrad(int index) {
        return (qsExpand != null) ? qsExpand.getGrade(list.get(index)) : null;
    }

    /**
     * Unlike the other accessors, this one checks bounds and returns null for a missing list or an
     * out-of-range position.
     */
    public Integer getIndex(int index) {
        if ((list != null) && (index >= 0) && (index < list.size())) {
            return list.get(index);
        } else {
            return null;
        }
    }

    /**
     * Reads the question through the list mapping and converts it, so a paper-bound instance is
     * needed.
     */
    public PaperContent.Question getQuestion(int index) {
        Question q = null;
        int literalIndex = list.get(index);
        q = msi.getQuestion(literalIndex);
        return transQuestion(q);
    }

    /**
     * Finds a question by ID with a binary search over the ID index, which must be sorted in
     * ascending String.compareTo order. Example with IDs A1, B2, C3 searching C3: left 0, right 2,
     * middle 1 gives B2 < C3, so left becomes 2; middle 2 matches and its stored question index is
     * used. Returns null when the ID is not found, the index is invalid or the question cannot be
     * read.
     */
    public PaperContent.Question getQuestionByQuestionID(String questionID) {
        Question q = null;
        if (!msi.isValid()) {
            log(3, "================== this package is not valid, please check the package!");
            return null;
        }
        ChildLibs childLibs = msi.getChildLibs();
        LibIndex libIndex = msi.getLibIndexByAddr(childLibs
                .getAddrQuestionIDIndex());
        // 使用二分法查找
        int left = 0;
        int right = 0;
        if (libIndex != null) {
            right = libIndex.getCount() - 1;
        }
        // An empty ID index gives right = -1, so the search is skipped.
        if ((libIndex == null) || (left > right)) {
            return null;
        }
        int questionIndex = -1;
        while (left <= right) {
            int middle = (left + right) / 2;
            QuestionIDContent idContent = msi
                    .getQuestionIDContentByAddr(libIndex.getIndex(middle));
            // An unreadable entry ends the search with questionIndex still -1, so the method
            // returns null.
            if (idContent == null) {
                break;
            }
            int cmp = idContent.getID().compareTo(questionID);
            if (cmp == 0) {
                questionIndex = idContent.getIndex();
                break;
            }
            if (cmp < 0) {
                left = middle + 1;
            } else {
                right = middle - 1;
            }
        }
        log("questionID = " + questionID);
        log("questionIndex = " + questionIndex);
        if (questionIndex >= 0) {
            q = msi.getQuestion(questionIndex);
        }
        if (q != null) {
            return transQuestion(q);
        }
        return null;
    }

    /**
     * Builds the paper stored at this address: flag 1 gives a flat quiz, flag 2 gives an exam with
     * one intro and one quiz per big question. Metadata from the paper index and its property
     * record are copied whenever these exist, so a paper with another flag still returns an object
     * with metadata but no questions.
     */
    public PaperContent getPaperContentByPaperAddr(int paperIndexAddr) {
        PaperContent paperContent = new PaperContent();
        PaperIndex paperIndex = msi.getPaperIndexByAddr(paperIndexAddr);
        PaperProperty paperProperty = null;
        if (paperIndex != null) {
            paperProperty = msi.getPaperPropertyByAddr(paperIndex
                    .getAddrPaperProperty());
            log(paperIndex.toString());
            if (paperIndex.getFlag() == 1) {
                Question[] q = getQuestions(paperIndex.getAddrQuestionInfo());
                paperContent.quiz = trans(q);
            } else if (paperIndex.getFlag() == 2) {
                BigQuestionIndex bqi = msi.getBigQuestionIndexByAddr(paperIndex
                        .getAddrQuestionInfo());
                if (bqi != null) {
                    int count = bqi.getCount();
                    // With zero big questions, exam stays null.
                    if (count > 0) {
                        paperContent.exam = new PaperContent.Exam();
                        paperContent.exam.intro = new String[count];
                        paperContent.exam.quiz = new PaperContent.Quiz[count];
                        for (int index = 0; index < count; index++) {
                            // Each intro is the plain text of the big-question description, and it
                            // does not go through transString.
                            paperContent.exam.intro[index] = Util.getText(msi
                                    .getBigQuestionDescriptionByAddr(bqi
                                            .getAddrExplain(index)));
                            log(3, "paperContent.exam.intro[i] = "
                                    + paperContent.exam.intro[index]);
                            Question[] q = getQuestions(bqi
                                    .getAddrContent(index));
                            paperContent.exam.quiz[index] = trans(q);
                        }
                    }
                }
            }
        }
        // A missing paper index still yields a non-null, empty PaperContent.
        if (paperIndex != null) {
            paperContent.type = paperIndex.getFlag();
            paperContent.time = paperIndex.getTime();
            paperContent.score = paperIndex.getScore();
            paperContent.paperID = paperIndex.getPaperID();
        }
        if (paperProperty != null) {
            paperContent.subject = paperProperty.getSubject();
            paperContent.grade = paperProperty.getGrade();
            paperContent.term = paperProperty.getTerm();
            paperContent.publisher = paperProperty.getPublisher();
            paperContent.areaId = paperProperty.getAreaId();
            paperContent.eduStage = paperProperty.getEduStage();
            paperContent.year = paperProperty.getYear();
            paperContent.paperType = paperProperty.getType();
        }
        return paperContent;
    }

    /**
     * Converts questions by their own indexes into one quiz; a null array gives a PaperContent
     * with a null quiz.
     */
    public PaperContent getPaperContentByQuestionIndex(int[] questionIndexs) {
        PaperContent paperContent = new PaperContent();
        Question[] q = getQuestions(questionIndexs);
        paperContent.quiz = trans(q);
        return paperContent;
    }

    /**
     * Reads the question by its question index, not by list position, and converts it.
     */
    public PaperContent.Question transQuestion(int index) {
        return transQuestion(msi.getQuestion(index));
    }

    /**
     * Types 0x50, 0x51, 0x60, 0x70 and 0x90 are question sets converted with their sub-questions;
     * every other type, unknown ones included, is converted as a single question. A null question
     * gives null.
     */
    public PaperContent.Question transQuestion(Question q) {
        log(0, "transQuestion:"
                + ((q != null) ? q.toString() : "question is null"));
        PaperContent.Question a = null;
        if (q != null) {
            int type = q.getType();
            // Debug-only dispatch, disabled
            boolean debug = false;
            if (debug) {
                switch (type) {
                case 0x01:
                case 0x02:
                case 0x03:
                case 0x04:
                case 0x05:
                case 0x06:
                case 0x07:
                case 0x08:
                case 0x10:
                case 0x11:
                case 0x12:
                case 0x13:
                case 0x14:
                case 0x20:
                case 0x21:
                case 0x30:
                case 0x31:
                case 0x32:
                case 0x40:
                case 0x41:
                case 0x42:
                case 0x43:
                case 0x44:
                case 0x45:
                case 0x80:
                    transSingleQuestion(q);
                    break;
                case 0x50:
                case 0x51:
                case 0x60:
                case 0x70:
                case 0x90:
                    transMultiQuestion(q);
                    break;
                default:
                    break;
                }
            }

            if ((type == 0x50) || (type == 0x51) || (type == 0x60)
                    || (type == 0x70) || (type == 0x90)) {
                a = transMultiQuestion(q);
            } else {
                a = transSingleQuestion(q);
            }
        }
        return a;
    }

    /**
     * Builds the marker strings from GBK bytes. Each byte below 0x80 decodes to one character, so
     * every media marker is two characters long, which matches the two-character window parser
     * compares.
     */
    private void init() {
        try {
            flagPic = new String(new byte[] {
                0x0C, 0x01
            }, "GBK");
            flagMovie = new String(new byte[] {
                0x0C, 0x03
            }, "GBK");
            flagSound = new String(new byte[] {
                0x0C, 0x04
            }, "GBK");
            flagSoundRead = new String(new byte[] {
                0x0C, 0x05
            }, "GBK");
            flagSoundOrig = new String(new byte[] {
                0x0C, 0x06
            }, "GBK");
            flagMathFormula = new String(new byte[] {
                0x0C, 0x19
            }, "GBK");
            flag0x09 = new String(new byte[] {
                0x09
            }, "GBK");
            flag0x07 = new String(new byte[] {
                0x07
            }, "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves a small-question index at the address into questions; null when that index is
     * missing.
     */
    private Question[] getQuestions(int addr) {
        Question[] questions = null;
        SmallQuestionIndex smallQuestionIndex = msi
                .getSmallQuestionIndexByAddr(addr);
        if (smallQuestionIndex != null) {
            questions = getQuestions(smallQuestionIndex.getIndex());
        }
        return questions;
    }

    /**
     * Reads each question index in order into an array of the same length; null input gives null.
     */
    private Question[] getQuestions(int[] index) {
        Question[] questions = null;
        if (index != null) {
            questions = new Question[index.length];
            int count = index.length;
            for (int i = 0; i < count; i++) {
                questions[i] = msi.getQuestion(index[i]);
            }
        }
        return questions;
    }

    /**
     * Converts questions into a quiz; null or empty input gives null rather than an empty quiz.
     */
    private PaperContent.Quiz trans(Question[] questions) {
        PaperContent.Quiz quiz = null;
        if (questions != null) {
            int length = questions.length;
            if (length > 0) {
                quiz = new PaperContent.Quiz();
                quiz.count = length;
                quiz.questions = new PaperContent.Question[length];
                for (int i = 0; i < length; i++) {
                    log("Quiz trans:" + i);
                    quiz.questions[i] = transQuestion(questions[i]);
                }
            }
        }
        return quiz;
    }

    /**
     * Copies the question's fields, passing the text fields through transString and leaving the
     * rest as stored.
     */
    private PaperContent.SingleQuestion transSingleQuestion(Question question) {
        PaperContent.SingleQuestion sq = null;
        if (question != null) {
            sq = new PaperContent.SingleQuestion();
            sq.type = question.getType();
            // The question ID starts every file-name prefix, and a per-field suffix is added, so
            // media from different fields and questions land at different paths.
            String prefix = question.getID();
            sq.intro = transString(prefix + "-intro-", question.getDescription());
            sq.question = transString(prefix + "-question-", question.getStem());
            sq.options = transString(prefix + "-options-",
                    question.getChoice());
            sq.blank = transString(prefix + "-blank-", 
                    question.getFillBlanksArea());
            sq.answer = transString(prefix + "-answer-", question.getAnswer());
            sq.dispAnswer = transString(prefix + "-dispAnswer-", 
                    question.getAnswerDescription());
            sq.analyse = transString(prefix + "-analyse-", question.getExplain());
            sq.score = question.getScore();
            sq.kws = question.getKnowledgeName();
            sq.knowledgeNameID = question.getKnowledgeNameID();
            sq.ID = question.getID();
            sq.updateTime = question.getUpdateTime();
            sq.level = question.getLevel();
            sq.isEasyToWrong = transString(prefix + "-easytowrong-", 
                    question.getIsEasyToWrong());
            sq.easyToWrongPoint = question.getEasyToWrongPoint();
            sq.bestCollection = question.getBestCollection();
            sq.oftenExam = question.getOftenExam();
            sq.examType = question.getExamType();
            sq.area = question.getArea();
            sq.hint = transString(prefix + "-hint-", question.getHint());
            sq.keyword = question.getKeyword();
            sq.grade = question.getGrade();
        }
        return sq;
    }

    /**
     * Converts a question set: the set's sub-questions are read through its QuestionSetInfo and
     * each is converted as a single question, while the set's own intro and stem go through
     * transString with a "-questionSet-" prefix.
     */
    private PaperContent.MultiQuestion transMultiQuestion(Question questionSet) {
        PaperContent.MultiQuestion mq = null;
        if (questionSet != null) {
            mq = new PaperContent.MultiQuestion();
            Question[] questions = null;
            int addr = questionSet.getAddrInfo();
            QuestionSetInfo questionSetInfo = msi
                    .getQuestionSetInfoByAddr(addr);
            if (questionSetInfo != null) {
                short count = questionSetInfo.getCount();
                // With no set info or a zero count, questions stays null and mq.questions is left
                // null.
                if (count > 0) {
                    questions = new Question[count];
                    int[] index = questionSetInfo.getIndex();
                    if (index != null) {
                        int addrQuestion;
                        int j = index.length;
                        for (int i = 0; i < j; i++) {
                            addrQuestion = index[i];
                            questions[i] = msi.getQuestion(addrQuestion);
                        }
                    }
                }
            }
            mq.ID = questionSet.getID();
            mq.updateTime = questionSet.getUpdateTime();
            String prefix = questionSet.getID();
            mq.intro = transString(prefix + "-questionSet-intro-",
                    questionSet.getDescription());
            mq.question = transString(prefix + "-questionSet-question-",
                    questionSet.getStem());
            mq.kws = questionSet.getKnowledgeName();
            mq.knowledgeNameID = questionSet.getKnowledgeNameID();
            mq.level = questionSet.getLevel();
            mq.grade = questionSet.getGrade();
            mq.type = questionSet.getType();
            if (questions != null) {
                int length = questions.length;
                if (length > 0) {
                    mq.questions = new PaperContent.SingleQuestion[length];
                    for (int i = 0; i < length; i++) {
                        mq.questions[i] = transSingleQuestion(questions[i]);
                    }
                }
            }
        }
        return mq;
    }

    /**
     * Replaces numeric character references such as "&#65;" with the characters they stand for,
     * one occurrence at a time. On any exception the whole input is returned unchanged rather than
     * partly converted.
     */
    public static String transHtml(String src) {
        // Flag 2 is Pattern.CASE_INSENSITIVE; the pattern only has digits and punctuation, so it
        // has no effect on matching.
        Pattern sPattern = Pattern.compile(
                "&#[0-9]+;", 2);

        if (src == null) {
            return null;
        }
        Matcher matcher = sPattern.matcher(src);
        String temp = src;
        String g;
        String str;
        try {
            // Each replaceFirst acts on the first remaining copy of the match in temp; earlier
            // copies are already replaced, so the n-th match lines up with the n-th copy.
            while (matcher.find()) {
                g = matcher.group();
                str = Html.fromHtml(g).toString();
                // g holds only '&', '#', digits and ';', none of them special in a regex, so
                // replaceFirst matches it literally. quoteReplacement keeps a decoded '$' or '\'
                // from being read as a group reference. For example "&#65;" becomes "A".
                temp = temp.replaceFirst(g, Matcher.quoteReplacement(str));
            }
        } catch (Exception e) {
            e.printStackTrace();

            temp = src;

        }

        return temp;
    }

    /**
     * Runs a text field through every pass in a fixed order: math tags, link-content tags, the
     * media markers in parser, then formula markers, then line breaks, character references and
     * two kinds of stripped text. A null input gives null; an empty string also gives null,
     * because parser returns null for empty text.
     */
    private String transString(String prefix, String src) {
        String dst = null;
        if (src != null) {
            // Math tags are wrapped first, so the link and marker passes later see them only
            // inside an img tag.
            dst = replaceMath(prefix, src);
            dst = replaceLinkContent(prefix, dst);
            // Parser copies unknown characters one at a time, so formula markers survive it and
            // are handled in the next step.
            dst = parser(prefix, dst);
            if (dst != null) {
                dst = replaceMathFormula(prefix, dst);
            }
            try {
                String split0X0A = new String(new byte[] {
                    0x0A
                }, "GBK");
                String split0X0D = new String(new byte[] {
                    0x0D
                }, "GBK");
                // Every 0x0D character becomes 0x0A, so a CR LF pair becomes two line feeds.
                dst = (dst != null) ? dst.replace(split0X0D, split0X0A) : null;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (dst != null) {
                dst = transHtml(dst);
                // The non-greedy pattern removes each oldorder element with its content; the dot
                // does not match line breaks, so an element that spans lines is kept.
                String pattern = "<oldorder>(.*?)</oldorder>";
                dst = dst.replaceAll(pattern, "");
                // Removes bracketed time stamps in the form "[01:23.45]".
                String pattern1 = "\\[\\d{2}:\\d{2}.\\d{2}\\]";
                dst = dst.replaceAll(pattern1, "");
            }
        }
        return dst;
    }

    /**
     * Reads the number in the first type="..." found at or after offset; returns -1 when the
     * attribute is missing, empty or not a plain integer.
     */
    private int getType(String dst, int offset) {
        int type = -1;
        int temp = dst.indexOf(sTypeStart, offset);
        if (temp >= 0) {
            temp += sTypeStart.length();
            int end = dst.indexOf(sTypeEnd, temp);
            // An empty value, with end equal to temp, is treated as missing.
            if (end > temp) {
                type = changeStringToInt(dst.substring(temp, end));
            }
        }
        return type;
    }

    /**
     * Same lookup as getType for the addr attribute, with -1 for missing, empty or non-numeric
     * values.
     */
    private int getAddr(String dst, int offset) {
        int addr = -1;
        int temp = dst.indexOf(sAddrStart, offset);
        if (temp >= 0) {
            temp += sAddrStart.length();
            int end = dst.indexOf(sAddrEnd, temp);
            if (end > temp) {
                addr = changeStringToInt(dst.substring(temp, end));
            }
        }
        return addr;
    }

    /**
     * Builds a frames tag for a frame-animation link, saving each frame to pathTmp +
     * "_frame_addr_" + address and listing the paths separated by ";". Returns an empty string
     * when the link or its frame list is missing or empty.
     */
    private String createFrameAnimationTag(String pathTmp,
            LinkContent linkContent) {
        StringBuffer tag = new StringBuffer();
        LinkFrameAnimation lfa = (linkContent != null) ? linkContent.getLinkFrameAnimation() : null;
        if (lfa != null) {
            int[] addrs = lfa.getAddr();
            if ((addrs != null) && (addrs.length > 0)) {
                int w = lfa.getWidth();
                int h = lfa.getHeight();
                // With a Knowledge store, width and height come from the first frame's store entry
                // rather than from the link; data is not loaded for this lookup.
                if (knowledge != null) {
                    LibOther other = getLibOtherByAddr(addrs[0], false);
                    if (other != null) {
                        w = other.getWidth();
                        h = other.getHeight();
                    }
                }
                tag.append(String
                        .format(Locale.getDefault(),
                                "<frames count=\"%d\" width=\"%d\" height=\"%d\" files=\"",
                                lfa.getCount(), w, h));
                // Frames with no entry are left out of the files list, while the count attribute
                // still reports lfa.getCount().
                int size = addrs.length;
                for (int i = 0; i < size; i++) {
                    int addressInt = addrs[i];
                    LibOther other = getLibOtherByAddr(addressInt);
                    if (other != null) {
                        tag.append((i > 0) ? ";" : "");
                        String path = String
                                .format(Locale.getDefault(), pathTmp
                                        + "_frame_addr_%d", addressInt);
                        saveFile(path, other.getData());
                        tag.append(path);
                    }
                }
                tag.append("\"/>");
            }
        }
        return tag.toString();
    }

    /**
     * Builds a video tag for an anime link: the background is saved as a file, and the content
     * becomes either offset attributes or a second saved file depending on offsetWay. Returns an
     * empty string for a missing link.
     */
    protected String createAnimeTag(String pathTmp, LinkContent linkContent) {
        StringBuffer tag = new StringBuffer();
        LinkAnime lfa = (linkContent != null) ? linkContent.getLinkAnime() : null;
        if (lfa != null) {
            tag.append(String.format(Locale.getDefault(),
                    "<video width=\"%d\" height=\"%d\" bg=\"", lfa.getWidth(),
                    lfa.getHeight()));
            int address = lfa.getAddrBg();
            LibOther other = getLibOtherByAddr(address);
            if (other != null) {
                String path = String.format(Locale.getDefault(), pathTmp
                        + "_anime_bg_%d", address);
                saveFile(path, other.getData());
                tag.append(path);
            }
            tag.append("\" src=\"");
            // In offset mode the src attribute gets the entry's offset, and the size, type, key,
            // brand and encryption attributes follow; nothing is written to disk for the content.
            if (offsetWay) {
                address = lfa.getAddrContent();
                // Data loading is off here because only the offset, size and key fields are read.
                other = getLibOtherByAddr(address, false);
                if (other != null) {
                    VideoInfo videoInfo = getVideoInfo(other);
                    tag.append(String
                            .format(Locale.getDefault(),
                                    "%d\" size=\"%d\" type=\"%d\" key=\"%d\" brand=\"%d\" encryption=\"%s\"/>",
                                    videoInfo.getOffset(),
                                    videoInfo.getSize(),
                                    videoInfo.getType(),
                                    videoInfo.getKey(),
                                    videoInfo.getBrandFlag(),
                                    videoInfo.getEncryption()));
                } else {
                    tag.append("\"/>");
                }
            } else {
                // File mode saves the content to pathTmp + "_anime_content_" + address and puts
                // that path in src.
                address = lfa.getAddrContent();
                other = getLibOtherByAddr(address);
                if (other != null) {
                    String path = String.format(Locale.getDefault(), pathTmp
                            + "_anime_content_%d", address);
                    saveFile(path, other.getData());
                    tag.append(path);
                }
                tag.append("\"/>");
            }
        }
        return tag.toString();
    }

    /**
     * Copies dst, replacing each span from "<margin" to the next "/>" with markup chosen by the
     * span's type attribute. Types 1 to 3 extract media to a file, 4 and 5 inline the link's text,
     * 6 gives a frames tag, 12 gives a video tag, and other types are removed. For example, a span
     * with type="4" addr="7" becomes a media tag of type 4 whose content attribute is link 7's
     * text.
     */
    private String replaceLinkContent(String prefix, String dst) {
        StringBuffer result = new StringBuffer();
        int startLink = 0;
        int endLink = 0;
        int linkContentStartSize = sLinkContentStart.length();
        int linkContentEndSize = sLinkContentEnd.length();
        // endLink marks the first character after the last consumed span, so the text between
        // spans is copied exactly once.
        while ((startLink = dst.indexOf(sLinkContentStart, endLink)) >= 0) {
            String temp = dst.subSequence(endLink, startLink).toString();
            result.append(temp);
            startLink += linkContentStartSize;
            endLink = dst.indexOf(sLinkContentEnd, startLink);
            // With no closing "/>", endLink moves back to the start of the opening marker, so the
            // final append copies the rest of the text, marker included.
            if (endLink < 0) {
                endLink = startLink - linkContentStartSize;
                break;
            }
            // An empty span, with endLink equal to startLink, is dropped without output.
            if (endLink > startLink) {
                int type = getType(dst, startLink);
                int addr = getAddr(dst, startLink);
                switch (type) {
                case 1:
                case 2:
                case 3:
                    // Skipped types advance past "/>" here because continue bypasses the shared
                    // step at the bottom of the loop.
                    if ((type == 1) && (!haveMathModel)) {
                        endLink += linkContentEndSize;
                        continue;
                    } else if ((type == 2 )&& (!haveGraphingCalculator)) {
                        endLink += linkContentEndSize;
                        continue;
                    } else {
                        // The file path is pathTmp + prefix + "_" + type, so two type-N links in
                        // one field save to the same path.
                        LinkContent linkContent = msi.getLinkContent(type, addr);
                        if (linkContent != null) {
                            result.append(String.format("<media type=\"%d\" path=", type));
                            String path = pathTmp + prefix + "_" + type;
                            // With a Knowledge store, the link's content is treated as a media
                            // name and the data comes from the store; if the name is not found, no
                            // file is written but the path is still emitted.
                            if (knowledge != null) {
                                String contentName = Util.getText(linkContent.getContent());
                                log(2, "try find media by name = " + contentName);
                                LibOther other = getLibOtherByName(contentName, true);
                                if (other != null) {
                                    saveFile(path, other.getData());
                                }
                            } else {
                                // Without a store, the link's own content bytes are saved.
                                saveFile(path, linkContent.getContent());
                            }
                            result.append("\"" + path + "\"/>");
                        }
                    }
                    break;
                case 4:
                case 5: {
                    LinkContent linkContent = msi.getLinkContent(type, addr);
                    if (linkContent != null) {
                        result.append(String.format("<media type=\"%d\" content=", type));
                        result.append("\"" + Util.getText(linkContent.getContent()) + "\"/>");
                    }
                    break;
                }
                case 6:
                    result.append(createFrameAnimationTag(pathTmp, msi.getLinkContent(type, addr)));
                    break;

                case 12:
                    result.append(createAnimeTag(pathTmp, msi.getLinkContent(type, addr)));
                    break;
                default:
                }
            }
            // Moves past "/>" so the next search and the final copy start after this span.
            endLink += linkContentEndSize;
        }
        result.append(dst.substring(endLink, dst.length()));
        return result.toString();
    }
    
    /**
     * Replaces each "<math>...</math>" span with an img tag whose src is "mathml=" followed by the
     * whole span, tags included. For example "a<math>x</math>" becomes "a<img
     * src=\"mathml=<math>x</math>\"/>". An empty span is dropped and an unclosed one is left as it
     * is.
     */
    private String replaceMath(String prefix, String src) {
        StringBuffer result = new StringBuffer();
        int startLink = 0;
        int endLink = 0;
        int greaterP = sMathStart.length();
        int lessP = sMathEnd.length();
        while ((startLink = src.indexOf(sMathStart, endLink)) >= 0) {
            String temp = src.subSequence(endLink, startLink).toString();
            result.append(temp);
            startLink += greaterP;
            endLink = src.indexOf(sMathEnd, startLink);
            if (endLink < 0) {
                endLink = startLink - greaterP;
                break;
            }
            if (endLink > startLink) {
                result.append("<img src=\"mathml=");
                String data = src.substring(startLink - greaterP, endLink + lessP);
                result.append(data + "\"/>");
            }
            endLink += lessP;
        }
        result.append(src.substring(endLink, src.length()));
        return result.toString();
    }

    /**
     * The formula marker both opens and closes a span. The span text must split on flag0x07 into
     * exactly two parts, an address and trailing text. The image at that address is saved as
     * pathTmp + prefix + "_" + address + ".png" and emitted as an img tag, followed by the
     * trailing text. For example, a span holding 15, the separator and "x+1" gives the img tag for
     * _15.png followed by "x+1".
     */
    private String replaceMathFormula(String prefix, String src) {
        int startLink = 0;
        int endLink = 0;
        StringBuffer result = new StringBuffer();
        int greaterP = flagMathFormula.length();
        int lessP = flagMathFormula.length();
        // Opening and closing markers have the same length, so greaterP and lessP are equal.
        while ((startLink = src.indexOf(flagMathFormula, endLink)) >= 0) {
            String temp = src.subSequence(endLink, startLink).toString();
            result.append(temp);
            startLink += greaterP;
            endLink = src.indexOf(flagMathFormula, startLink);
            // An unpaired marker ends the loop, and the rest of the text is copied from that
            // marker on.
            if (endLink < 0) {
                endLink = startLink - greaterP;
                break;
            }
            if (endLink > startLink) {
                String data = src.substring(startLink, endLink);
                if (data != null) {
                    // split takes a regular expression; the single separator character has no
                    // special meaning there, so it splits literally. Trailing empty parts are
                    // dropped, so an empty trailing text gives one part and the span is removed.
                    String[] values = data.split(flag0x07);
                    if ((values != null) && (values.length == 2)) {
                        int addr = changeStringToInt(values[0]);
                        String content = values[1];
                        log(0, "Will replace math formula: addr = " + addr
                                + " content = " + content);
                        // When the image is missing, only the trailing text is emitted.
                        LibOther other = getLibOtherByAddr(addr);
                        if (other != null) {
                            result.append("<img src=\"");
                            String path = pathTmp + prefix + "_" + addr + ".png";
                            saveFile(path, other.getData());
                            result.append(path + "\"/>");
                        }
                        if (content != null) {
                            result.append(content);
                        }
                    }
                }
            }
            endLink += lessP;
        }
        result.append(src.substring(endLink, src.length()));
        return result.toString();
    }

    /**
     * Walks the text looking at two-character windows. Each media marker toggles a shared in-span
     * state; text inside a span is held back rather than copied, and at the closing marker it is
     * parsed as an address or copied as text into a tag. For example, "ab" followed by the picture
     * marker, "12" and the picture marker gives "ab" and an img tag for pathTmp + prefix +
     * "_6.png", since the closing marker sits at position 6. Empty or null input gives null.
     */
    private String parser(String prefix, String question) {
        StringBuffer result = null;
        if (question != null) {
            int count = question.length();
            if (count > 0) {
                result = new StringBuffer();
                boolean start = false;
                // Window width equals the marker length set up in init; near the end the window is
                // cut short so substring stays in range.
                int keyWidth = 2;
                int startContext = 0;
                int i = 0;
                while (i < count) {
                    int f = i + keyWidth;
                    if (f > count) {
                        f = count;
                    }
                    String flag = question.substring(i, f);
                    if (flagPic.equalsIgnoreCase(flag)) {
                        // The state is shared across marker kinds, so a span opened by one marker
                        // can be closed by another kind, which then decides the output.
                        start = !start ? true : false;
                        if (start) {
                            startContext = i + flagPic.length();
                        } else {
                            // An empty span, or one whose address is not found, produces nothing,
                            // and its text is dropped.
                            if (i > startContext) {
                                int addr = changeStringToInt(question.substring(startContext, i));
                                LibOther libOther = getLibOtherByAddr(addr);
                                if (libOther != null) {
                                    result.append("<img src=");
                                    // The closing marker's position is part of the file name,
                                    // which keeps names unique within one field.
                                    String path = pathTmp + prefix + "_" + i + ".png";
                                    saveFile(path, libOther.getData());
                                    result.append("\"" + path + "\"/>");
                                }
                            }
                        }
                        i += flagPic.length();
                    } else if (flagMovie.equalsIgnoreCase(flag)) {
                        start = !start ? true : false;
                        if (start) {
                            startContext = i + flagMovie.length();
                        } else {
                            if (i > startContext) {
                                int addr = changeStringToInt(question.substring(startContext, i));
                                LibOther libOther;
                                // In offset mode no file is written; the tag carries the entry's
                                // offset, size, type, key, brand and encryption, and nothing is
                                // emitted when the entry is missing.
                                if (offsetWay) {
                                    libOther = getLibOtherByAddr(addr, false);
                                    VideoInfo videoInfo = getVideoInfo(libOther);
                                    if (videoInfo != null) {
                                        result.append(String.format(Locale.getDefault(),
                                                "<video src=\"%d\" size=\"%d\" type=\"%d\" key=\"%d\""
                                                +" brand=\"%d\" encryption=\"%s\"/>",
                                                videoInfo.getOffset(),
                                                videoInfo.getSize(),
                                                videoInfo.getType(),
                                                videoInfo.getKey(),
                                                videoInfo.getBrandFlag(),
                                                videoInfo.getEncryption()));
                                    }
                                } else {
                                    // File mode, used only when offsetWay is false, saves the
                                    // entry's data as a .swf file and references it in the tag.
                                    libOther = getLibOtherByAddr(addr);
                                    result.append("<video src=");
                                    String path = pathTmp + prefix + "_" + i + ".swf";
                                    saveFile(path, libOther.getData());
                                    result.append("\"" + path + "\"/>");
                                }
                            }
                        }
                        i += flagMovie.length();
                    } else if (flagSound.equalsIgnoreCase(flag)) {
                        start = !start ? true : false;
                        if (start) {
                            startContext = i + flagSound.length();
                        } else {
                            if (i > startContext) {
                                int addr = changeStringToInt(question.substring(startContext, i));
                                LibOther libOther = getLibOtherByAddr(addr);
                                if (libOther != null) {
                                    result.append("<sound src=");
                                    String path = pathTmp + prefix + "_" + i + ".mp3";
                                    saveFile(path, libOther.getData());
                                    result.append("\"" + path + "\"/>");
                                }
                            }
                        }
                        i += flagSound.length();
                    } else if (flagSoundRead.equalsIgnoreCase(flag)) {
                        start = !start ? true : false;
                        if (start) {
                            startContext = i + flagSoundRead.length();
                        } else {
                            if (i > startContext) {
                                int addr = changeStringToInt(question.substring(startContext, i));
                                // This marker reads the entry from the index directly, so a
                                // Knowledge store attached to the instance is not consulted here.
                                LibOther libOther = msi.getLibOtherByAddr(addr);
                                if (libOther != null) {
                                    result.append("<voice src=");
                                    String path = pathTmp + prefix + "_" + i + ".mp3";
                                    saveFile(path, libOther.getData());
                                    result.append("\"" + path + "\"/>");
                                }
                            }
                        }
                        i += flagSoundRead.length();
                    } else if (flagSoundOrig.equalsIgnoreCase(flag)) {
                        start = !start ? true : false;
                        if (start) {
                            startContext = i + flagSoundOrig.length();
                        } else {
                            if (i > startContext) {
                                // The span text is copied as is into the src attribute of an orig
                                // tag, with no lookup and no file.
                                String org = question.substring(startContext, i);
                                if (org != null) {
                                    result.append("<orig src=");
                                    result.append("\"" + org + "\"/>");
                                }
                            }
                        }
                        i += flagSoundOrig.length();
                    } else {
                        // Outside a span, each character that is not a marker is copied one at a
                        // time.
                        if (!start) {
                            flag = question.substring(i, i + 1);
                            result.append(flag);
                        }
                        i += 1;
                    }
                }
            }
        }
        return (result != null) ? result.toString() : null;
    }

    /**
     * Parses a decimal integer, returning -1 for null or unparsable text such as "", "12a" or "
     * 5".
     */
    private int changeStringToInt(String string) {
        int value = -1;
        if (string != null) {
            try {
                value = Integer.parseInt(string);
            } catch (Exception e) {
            }
        }
        return value;
    }

    /**
     * Looks the address up in the index; when a Knowledge store is attached, the entry found is
     * only used for its name, and the result comes from the store, or is null if the store has no
     * entry of that name. flagGetData is passed only to the store lookup.
     */
    private LibOther getLibOtherByAddr(int addr, boolean flagGetData) {
        log(0, "getLibOtherByAddr :"+addr);
        LibOther other = null;
        if (msi != null) {
            other = msi.getLibOtherByAddr(addr);
            log(0, "other = "+other);
            if ((knowledge != null) && (other != null)) {
                log(0, "getLibOtherByAddr:"+other.getName());
                other = knowledge.getLibOtherByName(other.getName(), flagGetData);
            }
        }
        log("other = " + other);
        return other;
    }
    
    /**
     * Lookup that asks the store to load the media data as well.
     */
    private LibOther getLibOtherByAddr(int addr) {
        return getLibOtherByAddr(addr, true);
    }

    /**
     * Name lookup in the Knowledge store only; null when there is no store or no name.
     */
    private LibOther getLibOtherByName(String name, boolean flagGetData) {
        log(0, "getLibOtherByName:"+name);
        if ((name != null) && (knowledge != null)) {
            return knowledge.getLibOtherByName(name, flagGetData);
        } else {
            return null;
        }
    }

    private void saveFile(String path, byte[] bytes) {
        Util.saveFile(path, bytes);
    }

    /**
     * Builds video attributes from an entry: offset, size and key are copied, brand is set to 1,
     * and encryption defaults to the book decryptor. The entry flag chooses the type, with
     * different codes depending on whether a store is attached: with a store, 7 gives the video
     * decryptor and type 20, and 8 gives type 5; without one, 20 gives the video decryptor and
     * type 20, and 5 gives type 5. Any other flag is used as the type. Returns null for a null
     * entry.
     */
    private VideoInfo getVideoInfo(LibOther other) {
        VideoInfo videoInfo = null;
        if (other != null) {
            videoInfo = new VideoInfo();
            videoInfo.setEncryption(sDecryptBook);
            videoInfo.setKey(other.getKey());
            videoInfo.setOffset(other.getOffset());
            videoInfo.setSize(other.getSize());
            videoInfo.setBrandFlag(1);
            short flag = other.getFlag();
            // Entries from a store use flag codes 7 and 8 where index entries use 20 and 5, so the
            // same output types come from different inputs.
            if (knowledge != null) {
                if (flag == 7) {
                    videoInfo.setEncryption(sDecryptVideo);
                    videoInfo.setType(sTypeAvy);
                } else if (flag == 8){
                    videoInfo.setType(sTypeSwf);
                } else{
                    videoInfo.setType(flag);
                }
            } else {
                // Repeats the default set above, so the encryption is the book decryptor unless
                // flag 20 changes it.
                videoInfo.setEncryption(sDecryptBook);
                if (flag == 20) {
                    videoInfo.setEncryption(sDecryptVideo);
                    videoInfo.setType(sTypeAvy);
                } else if (flag == 5) {
                    videoInfo.setType(sTypeSwf);
                } else {
                    videoInfo.setType(flag);
                }
            }
        }
        log(" videoInfo = " + videoInfo);
        return videoInfo;
    }
    
    /**
     * Sends the message to PrintLog under this class's tag at the given level.
     */
    private static void log(int level, String message) {
        PrintLog.printLog(tag, message, level);
    }
    
    /**
     * Logs at level 1.
     */
    private static void log(String message) {
        log(1, message);
    }
}
