/*
 * Turns questions stored in a file, read through JniTravelParadise, into DataTravelParadiseGame
 * objects for the IQuestionDataProvider interface. The constructor copies the paths and the
 * InfoGame, creates the temp folder, opens the native reader at a clamped offset and then calls
 * init to build the marker strings. getQuestion maps a list index to an InfoQuestion, loads that
 * question's content by its own question index, and runs each text field through parser. parser
 * writes each embedded media blob to a file under pathTmp and swaps the marked span for a tag
 * naming that file. Media file names are built by plain concatenation onto pathTmp, so pathTmp
 * needs a trailing separator for the files to land inside the folder.
 */
package com.dortevio.gameplatform.dataprovider.impl;

import com.dortevio.gameplatform.Parser;
import com.dortevio.gameplatform.PrintLog;
import com.dortevio.gameplatform.dataprovider.DataTravelParadiseGame;
import com.dortevio.gameplatform.dataprovider.IQuestionDataProvider;
import com.dortevio.gameplatform.engine.travelparadise.InfoGame;
import com.dortevio.gameplatform.engine.travelparadise.InfoQuestion;
import com.dortevio.gameplatform.engine.travelparadise.JniTravelParadise;
import com.dortevio.gameplatform.engine.travelparadise.LibOther;
import com.dortevio.gameplatform.engine.travelparadise.LibQuestionContent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Fields stay null when the constructor's checks fail, which is why every public method checks
 * them before use.
 */
public class TravelParadiseDataProviderImpl implements IQuestionDataProvider {

    /**
     * Used as the log tag by both log overloads.
     */
    private String tag = TravelParadiseDataProviderImpl.class.getSimpleName();
    /**
     * Prefix joined directly to each media file name by parser.
     */
    private String pathTmp;
    /**
     * Set only if the file existed at construction time; getQuestion checks again that it still
     * exists, and saveFile writes nothing while this is null.
     */
    private String path;
    /**
     * Holds the question count and the InfoQuestion for each list index.
     */
    private InfoGame infoGame;
    private JniTravelParadise jniTravelParadise;

    /**
     * Single-byte separators used only by getQuestion to split choice text.
     */
    private String flagSplit0X05 = null;
    private String flagSplit0X0D = null;
    /**
     * Two-byte media markers compared by parser against each two-character window of text; a pair
     * of the same marker encloses a decimal resource address.
     */
    private String flagPic = null;
    private String flagMovie = null;
    private String flagSound = null;
    private String flagSoundRead = null;
    private String flagPicArray = null;

    /**
     * If any argument is null, the file is missing, or infoGame is not an InfoGame, the provider
     * stays empty: getCount returns 0, getQuestion returns null and getSubject returns -1. The
     * temp folder is still created whenever all three arguments are non-null.
     */
    public TravelParadiseDataProviderImpl(String tmpPath, String path, Object infoGame) {
        if (tmpPath != null && path != null && infoGame != null) {
            this.pathTmp = new String(tmpPath);
            createFolder(tmpPath);
            if (isFileExists(path) && infoGame instanceof InfoGame) {
                this.path = new String(path);
                this.infoGame = new InfoGame((InfoGame) infoGame);
                int offset = this.infoGame.getOffset();
                // A negative offset such as -8 is passed to the native reader as 0.
                if (offset < 0)
                    offset = 0;
                this.jniTravelParadise = new JniTravelParadise(path, offset);
                // Must run before any getQuestion call, since parser dereferences the media
                // markers without null checks.
                init();
            }
        }
    }

    /**
     * Returns true only when all five media markers were built; the two split markers are not part
     * of that check. Each byte here is below 0x80, so GBK decodes it to one character, which makes
     * every media marker a two-character string.
     */
    private boolean init() {
        boolean re = false;
        try {

            this.flagPic = new String(new byte[] {
                    0x0c, 0x01
            }, "GBK");
            this.flagMovie = new String(new byte[] {
                    0x0c, 0x03
            }, "GBK");
            this.flagSound = new String(new byte[] {
                    0x0c, 0x04
            }, "GBK");
            this.flagSoundRead = new String(new byte[] {
                    0x0c, 0x05
            }, "GBK");
            this.flagPicArray = new String(new byte[] {
                    0x0c, 0x06
            }, "GBK");

            this.flagSplit0X05 = new String(new byte[] {
                0x05
            }, "GBK");
            this.flagSplit0X0D = new String(new byte[] {
                0x0D
            }, "GBK");

        } catch (UnsupportedEncodingException e) {
            // Any markers not yet assigned stay null and the method returns false.
            e.printStackTrace();
        }

        if (this.flagPic != null && this.flagMovie != null && this.flagSound != null && this.flagSoundRead != null && this.flagPicArray != null)
            re = true;

        return re;
    }

    public String getPath() {
        return this.path;
    }

    /**
     * Returns -1 when no InfoGame was accepted.
     */
    @Override
    public int getSubject() {
        if (this.infoGame != null)
            return this.infoGame.getSubject();
        else
            return -1;
    }

    /**
     * The count comes from InfoGame, but is 0 unless the native reader reports a successful init;
     * getQuestion and getRuleID bound their index with this value.
     */
    @Override
    public int getCount() {
        if (this.jniTravelParadise != null && this.jniTravelParadise.isInitSucceed()) {
            if (this.infoGame != null)
                return this.infoGame.getQuestionCount();
        }
        return 0;
    }

    /**
     * Returns null whenever any check or lookup fails; only a fully assembled question is
     * returned.
     */
    @Override
    public Object getQuestion(int index) {
        Object out = null;
        if (isFileExists(this.path)) {
            if (this.jniTravelParadise != null && this.jniTravelParadise.isInitSucceed()) {
                log("getCount() = " + getCount());
                if (index >= 0 && index < getCount()) {
                    // The list index chosen by the caller differs from the question index the
                    // native library uses, which comes from InfoQuestion.
                    InfoQuestion infoQuestion = this.infoGame.getInfoQuestion(index);
                    if (infoQuestion != null) {
                        log(infoQuestion.toString());
                        LibQuestionContent libQuestionContent = this.jniTravelParadise.getLibQuestionContentByIndex(infoQuestion.getQuestionIndex());
                        if (libQuestionContent != null) {
                            log(0, libQuestionContent.toString());
                            DataTravelParadiseGame dataTravelParadiseGame = new DataTravelParadiseGame();
                            dataTravelParadiseGame.setRuleID(infoQuestion.getRuleID());
                            dataTravelParadiseGame.setQuestionIndex(infoQuestion.getQuestionIndex());

                            String description = libQuestionContent.getDescription();
                            // The field name and index form the file name prefix, so media from
                            // different fields and questions get distinct files, such as pathTmp +
                            // "stem_3_5.png".
                            description = parser("description_" + index, description);
                            dataTravelParadiseGame.setStrDescription(description);

                            String stem = libQuestionContent.getStem();
                            stem = parser("stem_" + index, stem);
                            dataTravelParadiseGame.setStrStem(stem);

                            // Only the listed question types get choices; for any other type the
                            // choice text is read but not stored.
                            int type = Parser.getQuestionTypeByRuleID(infoQuestion.getRuleID());
                            String choice = libQuestionContent.getChoice();
                            if (type == Parser.TYPE_CHOICE || type == Parser.TYPE_LISTEN_CHOICE || type == Parser.TYPE_ORDER || type == 4) {
                                // type 3 separates its choices with 0x0D, the others with 0x05
                                String splitStrFlag = (type == Parser.TYPE_ORDER) ? this.flagSplit0X0D : this.flagSplit0X05;
                                if (choice != null) {
                                    choice = parser("choice_" + index, choice);
                                    if (choice != null) {
                                        // split takes a regular expression, but these separator
                                        // characters have no special meaning in one, so they split
                                        // literally; trailing empty entries are dropped by split.
                                        String[] strChoices = choice.split(splitStrFlag);
                                        dataTravelParadiseGame.setStrChoice(strChoices);
                                    }
                                }
                            }

                            String answer = libQuestionContent.getAnswer();
                            answer = parser("answer_" + index, answer);
                            dataTravelParadiseGame.setStrAnswer(answer);
                            String explain = libQuestionContent.getExplain();
                            explain = parser("explain_" + index, explain);
                            dataTravelParadiseGame.setStrExplain(explain);

                            // Time and knowledge point name are copied as they are, without marker
                            // parsing.
                            dataTravelParadiseGame.setStrTime(libQuestionContent.getTime());
                            dataTravelParadiseGame.setStrKnowledgePointName(libQuestionContent.getKnowledgePointName());

                            out = dataTravelParadiseGame;
                        } else {
                            log(3, "Error: getLibQuestionContentByIndex return null! QuestionIndex = " + infoQuestion.getQuestionIndex());
                        }
                    }
                }
            }
        } else {
            log(3, "Error: file not exists!");
        }

        if (out != null) {
            log(out.toString());
        }
        return out;
    }

    /**
     * Returns -1 for an out-of-range index or a missing InfoQuestion.
     */
    @Override
    public int getRuleID(int index) {
        if (index >= 0 && index < getCount() && this.infoGame != null) {
            InfoQuestion infoQuestion = this.infoGame.getInfoQuestion(index);
            if (infoQuestion != null) {
                return infoQuestion.getRuleID();
            }
        }
        return -1;
    }

    @Override
    public int getGameType() {
        // A fixed constant that this provider reports for every instance.
        return 6;
    }

    @Override
    public Object getOtherInfo() {
        // This provider has no extra info.
        return null;
    }
    
    /**
     * mkdirs also creates missing parent folders; permissions are set whether or not the folder
     * already existed.
     */
    private void createFolder(String path) {
        if (path != null) {
            File folder = new File(path);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            setMode(folder);
        }
    }
    
    private void setMode(File file) {
        if (file != null) {
            // Passing false for ownerOnly grants read and execute to all users; the results are
            // only logged.
            boolean b1 = file.setReadable(true, false);
            boolean b2 = file.setExecutable(true, false);
            log(" b1 = " + b1 + " b2 = " + b2);
        }
    }
    
    @Override
    public void freeMemory() {
        if (this.jniTravelParadise != null) {
            // Passes the call on to the native reader when one was created.
            this.jniTravelParadise.freeMemory();
        }

    }

    /**
     * Returns false for a null path.
     */
    private boolean isFileExists(String path) {
        boolean flag = false;
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Level passes straight to PrintLog; the one-argument overload uses 1, and error messages use
     * 3.
     */
    private void log(int level, String msg) {
        PrintLog.printLog(tag, msg, level);
    }

    private void log(String msg) {
        log(1, msg);
    }

    /**
     * Turns the media markers in the text into tags pointing at extracted files;
     * text between a pair of markers is the resource address and is not copied.
     */
    private String parser(String saveFileName, String text) {
        // Returns null for null or empty text, so an empty field is stored as null rather than "".
        log("===" + text);
        StringBuffer outStr = null;
        if (text != null) {
            int n = text.length();
            if (n > 0) {
                int begin = 0;
                int end = 0;
                outStr = new StringBuffer();
                // One flag is shared by all five marker kinds, so any marker toggles it, even one
                // of a different kind from the opening marker.
                boolean flagBegin = false;

                for (int i = 0; i < n;) {
                    // Near the end the window shrinks to one character, which can never equal a
                    // two-character marker, so the last character falls through to the plain-text
                    // branch.
                    int m = i + 2;
                    if (m > n)
                        m = n;
                    String byteStr = text.substring(i, m);
                    if (this.flagPic.equalsIgnoreCase(byteStr)) {
                        flagBegin = !flagBegin;
                        if (flagBegin) {
                            // begin points just past the opening marker, at the first address
                            // digit.
                            begin = i + this.flagPic.length();
                        } else {
                            end = i;
                            // Two adjacent markers leave an empty span and produce no tag.
                            if (end > begin) {
                                // Example: text "X" + marker + "12" + marker opens at i=1 with
                                // begin=3 and closes at i=5, so "12" becomes address 12.
                                int addr = changeStringToInt(text.substring(begin, end));
                                log("addr = " + addr);
                                LibOther libOther = this.jniTravelParadise.getLibOtherByAddr(addr);
                                if (libOther != null) {
                                    outStr.append("<img src=");
                                    // Continuing the example for stem_3, the file is pathTmp +
                                    // "stem_3_5.png", named after the closing marker's position.
                                    String fileName = pathTmp + saveFileName + "_" + i + ".png";
                                    
                                    // The tag is appended whether or not the write succeeds.
                                    saveFile(fileName, libOther.getData());
                                    outStr.append("\"" + fileName + "\"/>");
                                }
                            }

                        }
                        // Skips the whole marker so its second character is not examined again.
                        i = i + this.flagPic.length();
                    } else if (this.flagMovie.equalsIgnoreCase(byteStr)) {
                        flagBegin = !flagBegin;
                        if (flagBegin) {
                            begin = i + this.flagMovie.length();
                        } else {
                            end = i;
                            if (end > begin) {
                                int addr = changeStringToInt(text.substring(begin, end));
                                LibOther libOther = this.jniTravelParadise.getLibOtherByAddr(addr);
                                if (libOther != null) {
                                    outStr.append("<video src=");
                                    String fileName = pathTmp + saveFileName + "_" + i + ".swf";
                                    saveFile(fileName, libOther.getData());
                                    outStr.append("\"" + fileName + "\"/>");
                                }
                            }

                        }
                        i = i + this.flagMovie.length();
                    } else if (this.flagSound.equalsIgnoreCase(byteStr)) {
                        flagBegin = !flagBegin;
                        if (flagBegin) {
                            begin = i + this.flagSound.length();
                        } else {
                            end = i;
                            if (end > begin) {
                                int addr = changeStringToInt(text.substring(begin, end));
                                LibOther libOther = this.jniTravelParadise.getLibOtherByAddr(addr);
                                if (libOther != null) {
                                    outStr.append("<audio src=");
                                    String fileName = pathTmp + saveFileName + "_" + i + ".mp3";
                                    saveFile(fileName, libOther.getData());
                                    outStr.append("\"" + fileName + "\"/>");
                                }
                            }

                        }
                        i = i + this.flagSound.length();
                    } else if (this.flagSoundRead.equalsIgnoreCase(byteStr)) {
                        flagBegin = !flagBegin;
                        if (flagBegin) {
                            begin = i + this.flagSoundRead.length();
                        } else {
                            end = i;
                            if (end > begin) {
                                int addr = changeStringToInt(text.substring(begin, end));
                                LibOther libOther = this.jniTravelParadise.getLibOtherByAddr(addr);
                                if (libOther != null) {
                                    outStr.append("<listen src=");
                                    String fileName = pathTmp + saveFileName + "_" + i + ".mp3";
                                    saveFile(fileName, libOther.getData());
                                    outStr.append("\"" + fileName + "\"/>");
                                }
                            }

                        }
                        i = i + this.flagSoundRead.length();
                    } else if (this.flagPicArray.equalsIgnoreCase(byteStr)) {
                        flagBegin = !flagBegin;
                        if (flagBegin) {
                            begin = i + this.flagPicArray.length();
                        } else {
                            end = i;
                            if (end > begin) {
                                int addr = changeStringToInt(text.substring(begin, end));
                                log("addr = " + addr);
                                // This address resolves to a list of further addresses, each saved
                                // as one frame; three addresses closing at i=20 in explain_0 give
                                // explain_0_20_0.png through explain_0_20_2.png.
                                int[] addrValues = this.jniTravelParadise.getLibPicPlayByAddr(addr);
                                if (addrValues != null) {
                                    int size = addrValues.length;
                                    if (size > 0) {
                                        for (int j = 0; j < size; j++) {
                                            log(j + "==>" + addrValues[j]);
                                            LibOther libOther = this.jniTravelParadise.getLibOtherByAddr(addrValues[j]);
                                            if (libOther != null) {
                                                outStr.append("<picFrame src=");
                                                String fileName = pathTmp + saveFileName + "_" + i + "_" + j + ".png";
                                                saveFile(fileName, libOther.getData());
                                                outStr.append("\"" + fileName + "\"/>");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        i = i + this.flagPicArray.length();
                    } else {
                        // Characters inside a marked span are address digits and are dropped; only
                        // characters outside any span are copied.
                        if (!flagBegin) {
                            byteStr = text.substring(i, i + 1);
                            outStr.append(byteStr);
                        }
                        i += 1;
                    }
                }
            }
        }
        return (outStr != null ? outStr.toString() : null);
    }

    /**
     * Returns -1 for null, for non-numeric text and for values that overflow int, since parseInt
     * throws in each case and the exception is swallowed.
     */
    private int changeStringToInt(String text) {
        int re = -1;
        if (text != null) {
            try {
                re = Integer.parseInt(text);
            } catch (Exception e) {
            }
        }
        return re;
    }

    /**
     * Writes the whole array to fileName, replacing any existing content, since FileOutputStream
     * truncates the file. It writes nothing when the provider's path or the data is null. Errors
     * are printed and swallowed, and a failed open skips the write.
     */
    private void saveFile(String fileName, byte[] data) {
        if (path != null && data != null) {
            FileOutputStream fos = null;
            File destFile = new File(fileName);
            if (!destFile.exists()) {
                try {
                    destFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Permissions are set before writing, so a newly created file is readable by all
            // users.
            setMode(destFile);

            try {
                fos = new FileOutputStream(destFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (fos != null) {
                try {
                    fos.write(data);
                    fos.flush();
                } catch (IOException e1) {
                    e1.printStackTrace();
                } finally {
                    try {
                        // Closed in finally so the stream is released even when write or flush
                        // throws.
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    @SuppressWarnings("unused")
    protected void printGBKString(String data) {
        if (data != null) {
            try {
                byte[] by = data.getBytes("GBK");
                if (by != null) {
                    for (int i = 0; i < by.length; i++) {
                        log(i + "=0x" + Integer.toHexString(by[i]));
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

}
