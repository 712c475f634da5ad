/*
 * Plain holder for two barcode readings, a UPC-A pair and a lot ID pair, each pairing a type
 * string with the barcode text. It has no Gson annotations, so any JSON mapping would use the
 * field names as keys.
 */
package com.draledor.myacuvue.consumer.models;

public class BarCode {
	private String typeUpcA;
	private String barCodeUpcA;
	private String typeLotId;
	private String barCodeLotId;
	
	/**
	 * Leaves all four fields null until the setters fill them.
	 */
	public BarCode() {
		super();
	}
	
	/**
	 * Arguments go in type-then-value order for UPC-A and then for the lot ID; swapping two of the
	 * strings still compiles but stores the wrong values.
	 */
	public BarCode(String typeUpcA, String barCodeUpcA, String typeLotId,
			String barCodeLotId) {
		super();
		this.typeUpcA = typeUpcA;
		this.barCodeUpcA = barCodeUpcA;
		this.typeLotId = typeLotId;
		this.barCodeLotId = barCodeLotId;
	}
	
	public String getTypeUpcA() {
		return typeUpcA;
	}
	public String getBarCodeUpcA() {
		return barCodeUpcA;
	}
	public String getTypeLotId() {
		return typeLotId;
	}
	public String getBarCodeLotId() {
		return barCodeLotId;
	}
	public void setTypeUpcA(String typeUpcA) {
		this.typeUpcA = typeUpcA;
	}
	public void setBarCodeUpcA(String barCodeUpcA) {
		this.barCodeUpcA = barCodeUpcA;
	}
	public void setTypeLotId(String typeLotId) {
		this.typeLotId = typeLotId;
	}
	public void setBarCodeLotId(String barCodeLotId) {
		this.barCodeLotId = barCodeLotId;
	}
	
	@Override
	public String toString() {
		return "BarCode{" +
				"typeUpcA='" + typeUpcA + '\'' +
				", barCodeUpcA='" + barCodeUpcA + '\'' +
				", typeLotId='" + typeLotId + '\'' +
				", barCodeLotId='" + barCodeLotId + '\'' +
				'}';
	}
}
