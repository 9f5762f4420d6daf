/*
 * Plain stand-in for dcrf32, the Windows library of the DCRF contactless card reader (a device), which
 * DCRFDeviceImpl.CardLibrary loads through JNA: only the functions the code calls. The build compiles it
 * to target/libdcrf32.so (found through -Djna.library.path=target). The card on the reader is the file
 * named by the environment variable DCRF32_CARD (default: dcrf32.card in the working folder), holding
 * the card's serial number in hex; no such file: no card. A beep is a line on standard error.
 */
#include <stdio.h>
#include <stdlib.h>

int dc_init(short port, int baudrate)
{
	return port;
}

short dc_exit(int handle)
{
	return 0;
}

short dc_halt(int handle)
{
	return 0;
}

short dc_beep(int handle, short n)
{
	fprintf(stderr, "dcrf32: beep %d0 ms\n", n);
	return 0;
}

/* snr: the serial number, least significant byte first */
short dc_card(int handle, short mode, unsigned char *snr)
{
	const char *name = getenv("DCRF32_CARD");
	FILE *card = fopen(name ? name : "dcrf32.card", "r");
	unsigned long long serial;
	int found = card && fscanf(card, "%llx", &serial) == 1;
	if (card)
		fclose(card);
	if (!found)
		return 1;
	for (int i = 0; i < 8; i++, serial >>= 8)
		snr[i] = (unsigned char) serial;
	return 0;
}
