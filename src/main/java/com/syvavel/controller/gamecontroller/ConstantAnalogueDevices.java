/*
 * Lists known analogue controllers, each by device name, vendor id and product id, so that a
 * connected device can be checked against them.
 */
package com.syvavel.controller.gamecontroller;

public enum ConstantAnalogueDevices {

    XboxWirelessController("Xbox Wireless Controller",1118,765);

    private String name;

    private int vendorId;
    private int productId;

    ConstantAnalogueDevices (String name,int vendorId,int productId){
        this.name = name;
        this.vendorId = vendorId;
        this.productId = productId;
    }

    /**
     * True only if one entry matches on all three values; the name comparison is exact and
     * case-sensitive.
     */
    public static boolean valueExist(String name,int vendorId,int productId){
        for(ConstantAnalogueDevices modeles: ConstantAnalogueDevices.values()){
            if(modeles.name.equals(name) && modeles.vendorId == vendorId && modeles.productId == productId){
                return true;
            }
        }
        return false;
    }
}
