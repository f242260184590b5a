package com.dortevio.AnimView;

/**
 * Gives the instruction sets of one animation in play order.
 */
public interface IInsFactory {
	int getCount();

	InstructionSet getInstructionSet(int index);

	void recyle();
}
