/*
 * Decides, for each question of a paper, whether the user has finished it, and writes the result
 * into isAnswered. It reads the answer state saved in the "assembly_preference" shared
 * preferences, using a key made of the question's userTrackName plus a suffix for its type. The
 * two Context overloads only look up those preferences and pass each question to the
 * SharedPreferences overload, which switches on subType. Composite types recurse into their child
 * questions, so a parent's flag is computed after its children are refreshed. One type checks for
 * a handwriting file on disk instead of reading preferences.
 */
package com.dortevio.primaryexam;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 根据以前的解析出的答案 设置每个题型中的是否已经答题的isAnswered变量。
 */
public class IsAnswerSetter {

    /**
     * A null paper does nothing; otherwise each top-level SubDoInfo is refreshed in subDoInfos
     * order, and nested children are reached through the recursive composite case.
     */
    public static void refreshIsAnswered(Context context, PaperDoInfo paperDoInfo) {
        if (paperDoInfo == null) {
            return;
        }
        for (PaperDoInfo.SubDoInfo subDoInfo : paperDoInfo.subDoInfos) {
            SharedPreferences sp = context.getSharedPreferences(
                    "assembly_preference", Context.MODE_PRIVATE);
            refreshIsAnswered(sp, subDoInfo);
        }
    }

    public static void refreshIsAnswered(Context context, PaperDoInfo.SubDoInfo subDoInfo) {
        if (subDoInfo == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(
                "assembly_preference", Context.MODE_PRIVATE);
        refreshIsAnswered(sp, subDoInfo);
    }

    /**
     * Each case sets isAnswered from the saved state, and a subType with no case leaves the flag
     * as it was. Cases that return from inside a loop rely on isAnswered having just been set to
     * false, so the early return means unanswered.
     */
    public static void refreshIsAnswered(SharedPreferences sp, PaperDoInfo.SubDoInfo subDoInfo) {
        if (subDoInfo == null) {
            return;
        }
        switch (subDoInfo.subType) {
            case 1:
            case 1041:
            case 1043:
            case 1044:
                // Fill-in types store all their blanks in one string separated by "$|@". The
                // question counts as answered only when the split is non-null and no blank is null
                // or empty, so three blanks with an empty second one give false.
                String saveInput = sp.getString(subDoInfo.userTrackName + "fill_state",
                        null);
                String[] answers = Util.splitStringByString(saveInput,
                        "$|@");
                if (answers == null) {
                    subDoInfo.isAnswered = false;
                } else {
                    subDoInfo.isAnswered = true;
                    for (String answer : answers) {
                        if (answer == null || answer.isEmpty()) {
                            subDoInfo.isAnswered = false;
                            break;
                        }
                    }
                }
                break;
            case 2:
            case 5:
                // A single chosen option index is stored as an int. The default of -1 for a
                // missing key, or any negative value, means nothing was chosen.
                int checkIndex = sp.getInt(subDoInfo.userTrackName + "sig_choose_state", -1);
                subDoInfo.isAnswered = checkIndex >= 0;
                break;
            case 3:
            case 4:
            case 6:
                // 多选题，所有选项都要有选择
                String selectState = sp.getString(subDoInfo.userTrackName + "mul_choose_state",
                        null);
                List<String> indexStr = Util.splitStringByChar(
                        selectState, '|');
                subDoInfo.isAnswered = false;
                if (indexStr != null && indexStr.size() > 0) {
                    int count = indexStr.size();
                    for (int j = 0; j < count; j++) {
                        try {
                            // A negative index means an unchosen option and returns with the flag
                            // still false. Entries that are not numbers are skipped, so they do
                            // not block the answered state.
                            int index = Integer.valueOf(indexStr.get(j));
                            if (index < 0) {
                                return;
                            }
                        } catch (NumberFormatException e) {
                        }
                    }
                    subDoInfo.isAnswered = true;
                }
                break;
            case 8:
                String electricClickState = sp.getString(subDoInfo.userTrackName + "eclick_state", null);
                subDoInfo.isAnswered = false;
                if (electricClickState != null) {
                    List<String> strings = Util.splitStringByChar(electricClickState, '|');
                    if (strings != null) {
                        int[] indexs = new int[strings.size()];
                        for (int j = 0; j < strings.size(); j++) {
                            // Unlike the other list cases, an entry that fails to parse keeps this
                            // -1 seed and so counts as unanswered: a non-numeric second entry
                            // returns at that entry.
                            indexs[j] = -1;
                            try {
                                indexs[j] = Integer.parseInt(strings.get(j));
                            } catch (NumberFormatException e) {
                            }
                            if (indexs[j] == -1) {
                                return;
                            }
                        }
                        subDoInfo.isAnswered = true;
                    }
                }
                break;
            case 10:
                String judgeState = sp.getString(subDoInfo.userTrackName + "judge_fill", null);
                List<String> judgeIndexs = Util.splitStringByChar(judgeState, '|');
                subDoInfo.isAnswered = false;
                if (judgeIndexs != null && judgeIndexs.size() > 0) {
                    int count = judgeIndexs.size();
                    for (int j = 0; j < count; j++) {
                        try {
                            int index = Integer.parseInt(judgeIndexs.get(j));
                            // Only exactly -1 marks an item as not yet judged here; other negative
                            // values still count as answered.
                            if (index == -1) {
                                return;
                            }
                        } catch (NumberFormatException e) {
                        }
                    }
                    subDoInfo.isAnswered = true;
                }
                break;
            case 18:
                // This reuses the saveInput variable declared in the fill-in case, which is
                // allowed because all cases share one switch scope; it is always assigned here
                // before use.
                saveInput = sp.getString(subDoInfo.userTrackName + "word_lattice_input", null);
                String[] inputs = Util.splitStringByString(saveInput, "$|@");
                subDoInfo.isAnswered = false;
                if (inputs == null) {
                    break;
                }
                subDoInfo.isAnswered = true;
                for (String input : inputs) {
                    if (input == null || input.isEmpty()) {
                        subDoInfo.isAnswered = false;
                        break;
                    }
                }
                break;
            case 49:
                // 知识点选择，选项数不多于已选数时要求每项都有选择
                String itemId = sp.getString(subDoInfo.userTrackName + "choose_item_id", null);
                List<String> ids = Util.splitStringByChar(itemId, '|');
                subDoInfo.isAnswered = false;
                if (ids == null || subDoInfo.subData == null) {
                    break;
                }
                String listValueString = ((PaperContent.SingleQuestion) subDoInfo.subData).question;
                if (listValueString == null) {
                    break;
                }
                List<String> abcss = Util.obtainString(listValueString, '&', '&');
                // Entries are checked for -1 only when the option count does not exceed the saved
                // id count. With more options than ids, for example 5 options and 3 ids, the loop
                // is skipped and the question still counts as answered.
                if (abcss.size() <= ids.size()) {
                    for (int j = 0; j < ids.size(); j++) {
                        try {
                            int index = Integer.parseInt(ids.get(j));
                            if (index == -1) {
                                return;
                            }
                        } catch (NumberFormatException e) {
                        }
                    }
                }
                subDoInfo.isAnswered = true;
                break;
            case 96:
            case 144:
            case 1136:
                // 判断大题是否所有的子题都做完了
                subDoInfo.isAnswered = false;
                if (subDoInfo.childSubDoInfos == null) {
                    break;
                }
                PaperDoInfo.SubDoInfo[] childSubDoInfos = subDoInfo.childSubDoInfos;

                // Children are refreshed one at a time and the loop stops at the first unfinished
                // child. Children after it keep their previous isAnswered values, and the parent
                // stays false.
                for (PaperDoInfo.SubDoInfo itemValue : childSubDoInfos) {
                    refreshIsAnswered(sp, itemValue);
                    if (!itemValue.isAnswered) {
                        return;
                    }
                }
                subDoInfo.isAnswered = true;
                break;
            case 296:
                saveInput = sp.getString(subDoInfo.userTrackName + "arith_state", null);
                String[] records = Util.splitStringByString(saveInput, "$|@");
                if (records == null) {
                    subDoInfo.isAnswered = false;
                    break;
                }
                subDoInfo.isAnswered = true;
                for (String inputText : records) {
                    if (inputText == null || inputText.isEmpty()) {
                        subDoInfo.isAnswered = false;
                        break;
                    }
                }
                break;
            case 1072:
                String input = sp.getString(subDoInfo.userTrackName + "sen_sort_state", null);
                subDoInfo.isAnswered = false;
                if (subDoInfo.subData == null) {
                    break;
                }
                // subData is cast to PaperContent.SingleQuestion, and the options parsed between
                // '&' delimiters set how many sort entries are required.
                ArrayList<String> options = Util.obtainString(((PaperContent.SingleQuestion) subDoInfo.subData).question, '&', '&');
                if (options == null) {
                    break;
                }

                List<String> sortAnswers = Util.splitStringByChar(input, '|');
                // The question counts as answered only with at least one saved entry per option
                // and no empty entry, so 4 options with 3 entries stays false.
                if (sortAnswers == null || sortAnswers.size() < options.size())
                    break;
                for (String index : sortAnswers) {
                    if (index == null || index.isEmpty())
                        return;
                }
                subDoInfo.isAnswered = true;
                break;
            case 1104:
                String clozeStr = sp.getString(subDoInfo.userTrackName + "cloze_state",
                        null);
                List<String> strIndexs = Util.splitStringByChar(
                        clozeStr, '|');
                subDoInfo.isAnswered = false;
                if (strIndexs != null
                        && strIndexs.size() > 0) {
                    int count2 = strIndexs.size();
                    int[] indexs = new int[count2];
                    for (int j = 0; j < count2; j++) {
                        try {
                            // Any negative index means a blank left unchosen; entries that cannot
                            // be parsed are skipped.
                            indexs[j] = Integer.parseInt(strIndexs.get(j));
                            if (indexs[j] < 0) {
                                return;
                            }
                        } catch (NumberFormatException e) {
                        }
                    }
                    subDoInfo.isAnswered = true;
                }
                break;
            case 1152:
                // 有书写文件即为有答案
                String filePath = Util.fileNameFilter(AssemblyManage.sNotePath + subDoInfo.userTrackName + ".pg");
                subDoInfo.isAnswered = new File(filePath).exists();
                break;
            case 65:
                subDoInfo.isAnswered = false;
    	//获取保存的数据
                String  pfsInput = sp.getString(subDoInfo.userTrackName + "pfs_input", null);
                // Every "$|@"-separated input must be non-empty; a null split leaves the flag
                // false.
                String[] anwsers = Util.splitStringByString(pfsInput, "$|@");
                if(anwsers == null){
                	break;
                }
              for (String answer : anwsers) {
                  if (answer == null || answer.isEmpty()) {
                      return;
                  }
              }
                subDoInfo.isAnswered = true;
                break;
            case 66: 
            	String option_index = sp.getString(subDoInfo.userTrackName + "option_index", null);
            	subDoInfo.isAnswered = false;
				// 是否所有小题都做完了.
                if (option_index != null) {
    				// This type separates its indices with '&' rather than '|'; entries that fail
    				// to parse are printed and skipped.
    				ArrayList<String> indexStr2 = Util
    						.splitStringByChar(option_index, '&');
    				if (indexStr2 != null) {
    					for (int j = 0; j < indexStr2.size(); j++) {
    						try {
    							int checkeIndex = Integer.parseInt(indexStr2
    									.get(j));
    							if (checkeIndex < 0) {
    								// 有未选择的选项，直接算未做完
    								return;
    							}
    						} catch (NumberFormatException e) {
    							e.printStackTrace();
    						}
    					}
    					subDoInfo.isAnswered = true;
    				}
                }
            	break;
            case 1056:
            case 1057:
                // 直接读取连线的状态判断有几根线，如果没有足够的线则算未做完
                String lineState = sp.getString(subDoInfo.userTrackName + "elinestate",
                        null);
                List<String> lineStateInfo = Util.splitStringByChar(lineState, '|');
                subDoInfo.isAnswered = false;
                if (lineStateInfo == null || subDoInfo.subData == null) {
                    // 没有连线
                    break;
                }
                String question = ((PaperContent.SingleQuestion) subDoInfo.subData).question;
                if (question == null) {
                    break;
                }
                // Each newline-separated row of the question text is split into '&'-delimited
                // items, and the largest item count in any row is the number of saved line entries
                // required. For example, rows of 3 and 4 items need 4 entries.
                String[] subStr = question.split("\n");
                int maxRowCount = 0;
                for (int j = 0; j < subStr.length; j++) { // 有几行线
                    // 算出有几根线
                    ArrayList<String> rowOptions = Util.obtainString(subStr[j],
                            '&', '&');
                    if (rowOptions != null && !rowOptions.isEmpty()) {
                        maxRowCount = Math.max(maxRowCount, rowOptions.size());
                    }
                }
                if (maxRowCount == 0) {
                    break;
                }
                // Only the number of saved entries is compared; their contents are not inspected.
                if (lineStateInfo.size() >= maxRowCount) {
                    subDoInfo.isAnswered = true;
                }
                break;
            default:
                break;
        }
    }
}
