/*
 * Builds, once in the constructor, the ordered list of instruction sets that plays one character's
 * lesson. The list starts with a prompt sound. Then, for each explanation fragment, it holds the
 * fragment's narration and the drawing steps decoded from its animation records. It ends with a
 * stroke-by-stroke writing pass that has a sound per stroke. Records come from the jni object by
 * base address plus offset, and each record kind becomes Ins objects such as clears, waits,
 * points, lines, shapes, strokes and groups. Callers read the result through getCount and
 * getInstructionSet(int), and recyle frees the jni object, the explanation sounds and the player
 * once.
 */
package com.dortevio.AnimView;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dortevio.learning.miaohong.Anim;
import com.dortevio.learning.miaohong.AnimClrWait;
import com.dortevio.learning.miaohong.AnimFlicker;
import com.dortevio.learning.miaohong.AnimHanzi;
import com.dortevio.learning.miaohong.AnimOrder;
import com.dortevio.learning.miaohong.AnimPoint;
import com.dortevio.learning.miaohong.AnimWait;
import com.dortevio.learning.miaohong.AnimationFragment;
import com.dortevio.learning.miaohong.CmdArc;
import com.dortevio.learning.miaohong.CmdLine;
import com.dortevio.learning.miaohong.CmdOval;
import com.dortevio.learning.miaohong.CmdPolygon;
import com.dortevio.learning.miaohong.CmdRect;
import com.dortevio.learning.miaohong.CmdStroke;
import com.dortevio.learning.miaohong.CmdStructure;
import com.dortevio.learning.miaohong.GroupCmd;
import com.dortevio.learning.miaohong.HanziExplainSound;
import com.dortevio.learning.miaohong.HanziInfo;
import com.dortevio.learning.miaohong.JniMiaoHongHanzi;
import com.dortevio.learning.miaohong.LibChildIndexJJD;
import com.dortevio.learning.miaohong.LibExplain;
import com.dortevio.learning.miaohong.LibHanzi;
import com.dortevio.learning.miaohong.MHLetter;
import com.dortevio.learning.miaohong.MHStroke;
import com.dortevio.learning.miaohong.Util;

import java.util.ArrayList;

public class ImplInsFactory implements IInsFactory{
	private ArrayList<HanziExplainSound> sound; // 要在recyle()中主动去回收
	private IPlaySound playSound;
	private Bitmap bmpStroke;
	private Bitmap bmpPoint;
	private Bitmap bmpLine;
	private JniMiaoHongHanzi jni; // 要在recyle()中主动去回收
	/**
	 * Set by the first recyle call so that later calls return at once.
	 */
	private boolean isRecyled;
	// 线条粗细的放大倍数
	private static final byte sThickScale = 1;

	public ImplInsFactory(ArrayList<HanziExplainSound> sound,
			IPlaySound playSound, JniMiaoHongHanzi jni, int index, String pinyin,
			Bitmap bmpPoint, Bitmap bmpLine) {
		this.sound = sound;
		this.playSound = playSound;
		this.jni = jni;
		this.index = index;
		this.bmpPoint = bmpPoint;
		this.bmpLine = bmpLine;
		// bmpPoint and bmpLine must be assigned before this call, because getInstructionSet and
		// transAnimOrder read those fields and pass them into InsPoint, InsLine, InsStroke and the
		// other instructions they create.
		this.listInstructionSet = getInstructionSet(sound, playSound, jni, index, pinyin);
		this.isRecyled = false;
	}

	public IPlaySound getPlaySound() {
		return playSound;
	}

	public void setPlaySound(IPlaySound playSound) {
		this.playSound = playSound;
	}

	public Bitmap getBmpStroke() {
		return bmpStroke;
	}

	public void setBmpStroke(Bitmap bmpStroke) {
		this.bmpStroke = bmpStroke;
	}

	public Bitmap getBmpPoint() {
		return bmpPoint;
	}

	public void setBmpPoint(Bitmap bmpPoint) {
		this.bmpPoint = bmpPoint;
	}

	public Bitmap getBmpLine() {
		return bmpLine;
	}

	public void setBmpLine(Bitmap bmpLine) {
		this.bmpLine = bmpLine;
	}

	protected ArrayList<InstructionSet> listInstructionSet;
	// 这个是为构造listInstructionSet临时需要用到的变量
	private int index;

	protected ArrayList<InstructionSet> getInstructionSet(
			ArrayList<HanziExplainSound> sound, IPlaySound playSound,
			JniMiaoHongHanzi jni, int index, String pinyin) {
		// Used only to log how long building the list took.
		long start = System.currentTimeMillis();
		ArrayList<InstructionSet> listInstructionSet = null;

		// The lookups form a chain: character, then child index, then explanation. The list is
		// created only when all three are found, so a partly found chain makes the method return
		// null.
		LibHanzi libHanzi = jni.getLibHanzi(index);
		if (null != libHanzi) {
			// The fragment and animation addresses used below are offsets from bases held in this
			// child index record, all read under the character's getAddrSsk address.
			LibChildIndexJJD libChildIndexJJD = jni.getLibChildIndexJJDByAddr(
					libHanzi.getAddrSsk(), libHanzi.getAddrChild());
			if (null != libChildIndexJJD) {
				MHLetter letter = jni.getMHLetter(index);
				LibExplain libExplain = jni.getLibExplainByAddr(libHanzi.getAddrSsk(),
						libChildIndexJJD.getAddrExplain());
				if (null != libExplain) {
					listInstructionSet = new ArrayList<InstructionSet>();

					// 汉字提示音频信息
					int addrSound = libHanzi.getAddrInfo();

					log(2, " libHanzi = " + libHanzi);
					// A negative info address means there is no prompt sound, so no set is created
					// for it.
					if (addrSound >= 0) {
						InsSound ins = new InsSoundHanZi(jni, addrSound, pinyin, playSound);
						InstructionSet set = new InstructionSet();
						set.add(ins);
						listInstructionSet.add(set);
					}
					// 动画帧地址数组
					int[] addrsAnimFragment = libExplain.getArrayAddr();
					if (addrsAnimFragment != null) {
						for (int addrFragment : addrsAnimFragment) {
							// The fragment record's address is the child index's fragment base
							// plus the offset from the explanation. For example, base 5000 plus
							// offset 40 reads the record at 5040.
							AnimationFragment animationFragment = jni
									.getAnimationFragmentByAddr(libHanzi.getAddrSsk(),
											libChildIndexJJD
													.getAddrAnimationFragment()
													+ addrFragment);
							if (animationFragment != null) {
								String soundName = animationFragment.getSoundName();
								// The narration set is added before this fragment's drawing sets,
								// so it plays first.
								if (null != soundName) {
									// 汉字讲解音频
									InsSound ins = new InsSoundExplain(sound, soundName, playSound);

									InstructionSet set = new InstructionSet();
									set.add(ins);
									listInstructionSet.add(set);
								}
								int[] addrsAnim = animationFragment.getArrayAddr();
								if (addrsAnim != null) {
									for (int addrAnim : addrsAnim) {
										Anim anim = jni.getAnimByAddr(
												libHanzi.getAddrSsk(),
												libChildIndexJJD.getAddrAnimation()
														+ addrAnim);
										log(" anim = " + anim);
										if (anim != null) {
											// Each anim gets a new set. If its kind matches none
											// of the branches below, the set is never added, so
											// that record is dropped.
											InstructionSet set = new InstructionSet();
											if (anim instanceof AnimHanzi) {
												// The clear comes before the whole character is
												// drawn, so earlier drawings do not stay under it.
												set.add(new InsClr());
												set.add(new InsHanzi(letter,
														(AnimHanzi) anim));

												listInstructionSet.add(set);
											} else if (anim instanceof AnimFlicker) {
												AnimFlicker flicker = (AnimFlicker) anim;

												// A flicker can expand into two sets, the blinking
												// loop and a retained final copy, so its sets are
												// appended one by one.
												ArrayList<InstructionSet> tmpList = transAnimFlicker(
														letter, flicker);
												if (tmpList != null) {
													for (InstructionSet instructionSet : tmpList) {
														listInstructionSet
																.add(instructionSet);
													}
												}
											} else if (anim instanceof AnimOrder) {
												AnimOrder order = (AnimOrder) anim;

												InstructionSet tmpSet = transAnimOrder(
														letter, order);
												if (tmpSet != null) {
													listInstructionSet.add(tmpSet);
												}
											} else if (anim instanceof AnimPoint) {
												AnimPoint ap = (AnimPoint) anim;

												short[] arrayX = ap.getArrayX();
												short[] arrayY = ap.getArrayY();
												if (arrayX != null) {
													int len = arrayX.length;

													// The total time is split evenly across the points.
													// For example, timeLen 900 over 3 points gives 300
													// each, and integer division drops any remainder.
													// arrayY is read at the same indices as arrayX.
													int t = ap.getTimeLen() / len;
													for (int i = 0; i < len; i++) {
														set.add(new InsPoint(arrayX[i],
																arrayY[i], t, bmpPoint));
													}
													// The points are held for 300, then cleared before
													// the next set.
													set.add(new InsWait(300));
													set.add(new InsClr());

													listInstructionSet.add(set);
												}
											} else if (anim instanceof AnimClrWait) {
												set.add(new InsClr());
												set.add(new InsWait(anim.getTimeLen()));

												listInstructionSet.add(set);
											} else if (anim instanceof AnimWait) {
												set.add(new InsWait(anim.getTimeLen()));

												listInstructionSet.add(set);
											}
										}
									}
								}
							}
						}
					}
				}

				// 加入标准笔顺动画
				boolean autoAddMiaoHong = true;
				// This runs only when the explanation lookup succeeded, since the list is null
				// otherwise. Every stroke goes into one set as a sequence: its sound, the stroke
				// drawn in red, then a wait of 1000.
				if (autoAddMiaoHong && null != listInstructionSet) {
					MHStroke[] strokes = letter.mMHStroke;
					if (null != strokes) {
						InstructionSet set = new InstructionSet();
						HanziInfo hanZiInfo = letter.mHanziInfo;
						int size = strokes.length;
						for (int i = 0; i < size; i++) {
							log(i + " ==> " + strokes[i].getMHPointCount());

							// Without HanziInfo a stroke adds nothing, but the set is still
							// appended even if it ends up empty.
							if (hanZiInfo != null) {
								int addrSound = hanZiInfo.getAddrSoundHanziStroke(i);
								InsSound insSound = new InsSoundStroke(jni, addrSound,
										playSound);
								set.add(insSound);

								CmdStroke cmdStroke = new CmdStroke();
								cmdStroke.setIndex((byte) i);
								cmdStroke.setCode((byte) 6);
								cmdStroke.setColor(Color.RED);
								MHStroke stroke = strokes[i];
								if (stroke != null) {
									// 画一笔的时间根据笔画的点数动态算出来
									int time = stroke.getMHPointCount() * 3;
									log(" time = " + time);
									cmdStroke.setTime(time);
								}
								InsStroke insStroke = new InsStroke(letter, cmdStroke,
										bmpLine);
								set.add(insStroke);
								set.add(new InsWait(1000));
							}
						}
						listInstructionSet.add(set);
					}
				}
			}

			// 最后加入清屏
			boolean autoAddInsClr = false;
			// The flag is fixed at false, so no trailing clear set is appended.
			if (autoAddInsClr && null != listInstructionSet) {
				InstructionSet set = new InstructionSet();
				set.add(new InsClr());
				listInstructionSet.add(set);
			}
			long timeUsed = System.currentTimeMillis() - start;
			log(" timeUsed = " + timeUsed);

			boolean debug = false;
			// The flag is fixed at false, so the per-set dump is skipped.
			if (debug && null != listInstructionSet) {
				int size = listInstructionSet.size();
				for (int i = 0; i < size; i++) {
					InstructionSet set = listInstructionSet.get(i);
					log(1, i + "==> set = " + set);
				}
			}
		}
		return listInstructionSet;
	}

	// 把动画闪烁的数据转换为指令集
	protected static ArrayList<InstructionSet> transAnimFlicker(
			MHLetter letter, AnimFlicker flicker) {
		// Always returns a list, which is empty when flicker or its command array is null. Each
		// command contributes only its first non-null shape, checked in the order line, rect,
		// oval, arc, polygon, stroke, structure. Thickness is multiplied by sThickScale, cast to
		// byte and written back through the command's setter. The group's instructions get no
		// bitmap.
		ArrayList<InstructionSet> list = new ArrayList<InstructionSet>();

		if (null != flicker) {
			InstructionSet set = new InstructionSet();
			GroupCmd[] cmds = flicker.getArrayCmd();
			if (null != cmds) {
				InsGroup group = new InsGroup();
				for (GroupCmd cmd : cmds) {
					if (cmd != null) {
						if (cmd.getLine() != null) {
							CmdLine line = cmd.getLine();
							line.setThickness((byte) (line.getThickness() * sThickScale));
							group.addAnim(new InsLine(line));
						} else if (cmd.getRect() != null) {
							CmdRect rect = cmd.getRect();
							rect.setThickness((byte) (rect.getThickness() * sThickScale));
							group.addAnim(new InsRect(rect));
						} else if (cmd.getOval() != null) {
							CmdOval oval = cmd.getOval();
							oval.setThickness((byte) (oval.getThickness() * sThickScale));
							group.addAnim(new InsOval(oval));
						} else if (cmd.getArc() != null) {
							CmdArc arc = cmd.getArc();
							arc.setThickness((byte) (arc.getThickness() * sThickScale));
							group.addAnim(new InsArc(arc));
						} else if (cmd.getPolygon() != null) {
							CmdPolygon polygon = cmd.getPolygon();
							polygon.setThickness((byte) (polygon.getThickness() * sThickScale));
							group.addAnim(new InsPolygon(polygon));
						} else if (cmd.getStroke() != null) {
							CmdStroke s = cmd.getStroke();
							if (s != null) {
								group.addAnim(new InsStroke(letter, s));
							}
						} else if (cmd.getStructure() != null) {
							CmdStructure s = cmd.getStructure();
							if (s != null) {
								group.addAnim(new InsStructure(letter, s));
							}
						}
					}
				}

				byte times = flicker.getTimes();
				// A non-positive count shows the group once, with no loop, wait or clear.
				if (times <= 0) {
					set.add(group);
					list.add(set);
				} else {
					// Each blink is shown, then cleared, with an equal wait after each step. For
					// example, timeLen 1200 and times 3 give waits of 200, and 3 loops × 2 waits ×
					// 200 = 1200.
					int time = flicker.getTimeLen() / (times * 2);
					set.setLoopCount(times);
					set.add(group);
					set.add(new InsWait(time));
					set.add(new InsClr());
					set.add(new InsWait(time));

					list.add(set);

					boolean isAnimEndClrScreen = flicker.isAnimEndClrScreen();
					log(" flicker.isAnimEndClrScreen() = " + isAnimEndClrScreen);
					// When the flicker does not end with a cleared screen, a retained copy of the
					// group goes in its own set, so the shapes stay visible after the last blink
					// cleared them.
					if (!isAnimEndClrScreen) {
						log(3, "=================== will add InsGroup");
						InstructionSet s = new InstructionSet();
						InsGroup ig = InsGroup.instance(group); 
						ig.setRetain(true);
						s.add(ig);
						list.add(s);
					}
				}
			}
		}
		return list;
	}

	// 把时间先后顺序的动画数据转换为指令(InsSet)
	protected InstructionSet transAnimOrder(MHLetter letter, AnimOrder order) {
		// Puts all commands into one set that plays in array order, with a clear at the end when
		// the order asks for it. A null order gives an empty set.
		InstructionSet set = new InstructionSet();
		if (null != order) {
			GroupCmd[] cmds = order.getArrayCmd();
			for (GroupCmd cmd : cmds) {
				if (cmd != null) {
					if (cmd.getLine() != null) {
						CmdLine line = cmd.getLine();
						line.setThickness((byte) (line.getThickness() * sThickScale));

						set.add(new InsLine(line, bmpLine));
					} else if (cmd.getRect() != null) {
						CmdRect cr = cmd.getRect();
						if (cr != null) {
							int l = cr.getLeft();
							int t = cr.getTop();
							int r = cr.getRight();
							int b = cr.getBottom();
							
							int w = r - l;
							int h = b - t;
							
							int time = cr.getTime();
							// Half the time goes to the two vertical edges and half to the two
							// horizontal ones, shared by length. For example, w 60, h 40 and time
							// 1000 give timeWidth 300 and timeHeight 200, which total 1000 over
							// four edges. If w+h is 0, the float division yields NaN, which casts
							// to 0.
							int timeWidth = (int) (time / 2f * w / ((w + h) * 1f));
							int timeHeight = (int) (time / 2f * h/ ((w + h) * 1f));

							int color = cr.getColor();
							int thickness = cr.getThickness() * sThickScale;
							int type = cr.getType();

							// The edges are drawn in this order: left edge top to bottom, top
							// edge, right edge, bottom edge.
							set.add(new InsLine(l, t, l, b, timeHeight, thickness, type,
									color, bmpLine));
							set.add(new InsLine(l, t, r, t, timeWidth, thickness, type,
									color, bmpLine));
							set.add(new InsLine(r, t, r, b, timeHeight, thickness, type,
									color, bmpLine));
							set.add(new InsLine(l, b, r, b, timeWidth, thickness, type,
									color, bmpLine));							
						}
					} else if (cmd.getOval() != null) {
						CmdOval oval = cmd.getOval();
						oval.setThickness((byte) (oval.getThickness() * sThickScale));

						set.add(new InsOval(oval, bmpLine));
					} else if (cmd.getArc() != null) {
						CmdArc arc = cmd.getArc();
						arc.setThickness((byte) (arc.getThickness() * sThickScale));

						set.add(new InsArc(arc, bmpLine));
					} else if (cmd.getPolygon() != null) {
						CmdPolygon polygon = cmd.getPolygon();
						if (polygon != null) {
							short[] arrayX = polygon.getArrayX();
							short[] arrayY = polygon.getArrayY();
							int size = arrayX.length;

							// Measures each edge from vertex i to the next one, with the last
							// vertex wrapping to vertex 0, and sums them into the perimeter c.
							float[] lengths = new float[size];
							float c = 0;
							for (int i = 0; i < size; i++) {
								int j = i + 1;
								if (j >= size) {
									j = 0;
								}

								double l = Math
										.hypot(arrayX[i] - arrayX[j], arrayY[i]	- arrayY[j]);
								lengths[i] = (float) l;

								c += lengths[i];
							}

							// Polygon edges always use line type 0, whatever the command holds.
							int type = 0;
							int thickness = polygon.getThickness() * sThickScale;
							int color = polygon.getColor();
							for (int i = 0; i < size; i++) {
								int j = i + 1;
								if (j >= size) {
									j = 0;
								}

								// 各边所占的时长
								int time = (int) Math.ceil(polygon.getTime() * lengths[i] / c);

								set.add(new InsLine(arrayX[i], arrayY[i],
										arrayX[j], arrayY[j], time, thickness,
										type, color, bmpLine));
							}
						}
					} else if (cmd.getStroke() != null) {
						CmdStroke s = cmd.getStroke();
						if (s != null) {
							set.add(new InsStroke(letter, s, bmpLine));
						}
					} else if (cmd.getStructure() != null) {
						CmdStructure s = cmd.getStructure();
						if (s != null) {
							set.add(new InsStructure(letter, s, bmpLine));
						}
					}
				}
			}

			boolean isAnimEndClrScreen = order.isAnimEndClrScreen();
			log(" order.isAnimEndClrScreen() = " + isAnimEndClrScreen);
			if (isAnimEndClrScreen) {
				set.add(new InsClr());
			}
		}
		return set;
	}

	@Override
	public int getCount() {
		// Reports 0 when the lookup chain failed and the list is null.
		return listInstructionSet != null ? listInstructionSet.size() : 0;
	}

	@Override
	public InstructionSet getInstructionSet(int index) {
		// An index out of range returns null instead of throwing.
		if (index >= 0 && index < getCount()) {
			return listInstructionSet.get(index);
		}
		return null;
	}

	protected static void log(int level, String msg) {
		// Every message from this class uses the tag "ImplAbsAnimFactory", and the one-argument
		// form logs at level 0.
		Util.log(level, "ImplAbsAnimFactory", msg);
	}

	protected static void log(String msg) {
		log(0, msg);
	}

	@Override
	public void recyle() {
		// Marks the object recycled first, so a repeated call releases nothing twice.
		if (!isRecyled) {
			isRecyled = true;
		} else {
			return;
		}
		if (null != jni) {
			jni.unInit();
		}
		if (null != sound) {
			for (HanziExplainSound s : sound) {
				if (s != null) {
					s.recyle();
				}
			}
		}
		if (null != playSound) {
			playSound.recyle();
		}
	}
}
