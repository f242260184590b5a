/*
 * Builds the answer-tracking record for an exercise and, by calling itself, for each of its
 * children. This gives a tree that matches the exercise tree. Each level uses a fresh
 * QuestionConverter, so every record gets its own question object and its own download map.
 */
package com.dortevio.youxuepailive.view.utils.examtool;

import com.dortevio.primaryexam.PaperContent;
import com.dortevio.primaryexam.PaperDoInfo;
import com.dortevio.youxuepailive.model.EntityExerciseData;

import java.util.ArrayList;
import java.util.List;

public class SubDoInfoConverter {

	/**
	 * entityExercise must not be null: convertToQuestion would return null, but the getters called
	 * after it would then fail.
	 */
	public static PaperDoInfo.SubDoInfo convertFromEntityExerciseData(EntityExerciseData entityExercise) {
		PaperDoInfo.SubDoInfo subDoInfo = new PaperDoInfo.SubDoInfo();

		QuestionConverter questionConverter = new QuestionConverter();
		PaperContent.Question question = questionConverter.convertToQuestion(entityExercise);
		// A parent's map also holds its children's media, because the multi-question conversion
		// walks the children too.
		subDoInfo.urlMap.putAll(questionConverter.getDownLoadUrl());

		subDoInfo.childNum = entityExercise.getChilds();

		List<PaperDoInfo.SubDoInfo> childSubDoInfos = new ArrayList<PaperDoInfo.SubDoInfo>();
		// Each child record is built separately with its own converter, so its media URLs also
		// appear in its own map.
		for (EntityExerciseData childEntityExercise : entityExercise.obtainChildEntityExercises()) {
			PaperDoInfo.SubDoInfo childSubDoInfo = convertFromEntityExerciseData(childEntityExercise);

			if (childSubDoInfo == null) {
				continue;
			}

			childSubDoInfos.add(childSubDoInfo);
		}
		subDoInfo.childSubDoInfos = new PaperDoInfo.SubDoInfo[childSubDoInfos.size()];
		childSubDoInfos.toArray(subDoInfo.childSubDoInfos);

		subDoInfo.clearFlag = false;
		subDoInfo.fullScore = entityExercise.getScore();
		subDoInfo.isAnswered = false;
		// 题目内容（单题或者MultiQuestion）
		subDoInfo.subData = question;
		// 题目ID
		subDoInfo.subID = entityExercise.getId();
		subDoInfo.subResult = 0;
		// If the type is not an integer, subType keeps the value it was initialised with.
		try {
			subDoInfo.subType = Integer.valueOf(entityExercise.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		subDoInfo.userTrackName = String.valueOf(entityExercise.getId());
		subDoInfo.kpids = entityExercise.getKpids();
		subDoInfo.kpsubjectids = entityExercise.getKpsubjectids();
		subDoInfo.kpphaseids = entityExercise.getKpphaseids();
		return subDoInfo;
	}

	public PaperDoInfo.SubDoInfo convertToSubInfo(EntityExerciseData entityExercise) {
		return convertFromEntityExerciseData(entityExercise);
	}
}
