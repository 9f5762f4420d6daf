package dynamic.sys.prnFile;

public interface IPrnCellEx {
/**
 * Проверка, может ли ячейка быть обработана данной реализацией
 * @param cell - проверяемая ячейка
 * @return true, если ячейка может быть обработана
 */
	boolean isTypeEntry(PrnCell cell);

/** 
 * Печать ячейки
 * @param startPosInPrn - начальная позиция
 * @param cell - ячейка
 */ 
	void printCellEx(int startPosInPrn, PrnCell cell);
}
