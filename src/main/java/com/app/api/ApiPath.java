/*
 * Enumerates the cloud request kinds as plain constants. Several come in pairs of a plain and an
 * Ex form, and setAppUpdate also has _pad and _custom forms. Each of these is a separate constant.
 */
package com.app.api;

/**
 * Cloud requests that TenementUrl/TenementUrlEx turn into URLs.
 */
public enum ApiPath {
	getRegisterCode, getRegisterCodeEX, registerUser, registerUserEx, registerHostBySmsEx,
	addTenement, addTenementBySmsEx, userLogin, loadConfig, uploadConfig, uploadConfigByProduction,
	setAppUpdate, setAppUpdateEx, setAppUpdate_pad, setAppUpdateEx_pad, setAppUpdate_custom, setAppUpdateEx_custom,
	getNoHost, deleteNoHost, changePwd, editInfo, resetConfig, getPwdByEmail, getUdidPort, uploadImgData,
	loadTransaction, loadPushConfig, configPush, setCtrl, setRead, upAppAdrr, upImgAdrr, alarmUser,
	checkKey, setcheckUserUrl, switchGatewayEx, addGatewayEx, editGatewayEx, deleteGatewayEx
}
